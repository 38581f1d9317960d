/*
 * Binds one blog news entry into an item_blog_news row: avatar, nickname, time, emoji-rendered
 * content text, the first attached picture, an optional praise icon and a video play marker.
 * BaseQuickAdapter calls convert once per bound row, so every view it touches is set again on each
 * bind. The avatar is registered as a child click target, so a child click listener set on the
 * adapter receives avatar taps.
 */
package d.u.d.j.feed;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.drarerix.sweetpp.R;

import lib.common.base.util.ScreenUtils;
import app.base.common.utils.ImageLoader2;
import app.base.core.util.image.ImageTransform;
import app.config.data.model.blog.BlogNewsItem;

public class BlogNewsAdapter extends BaseQuickAdapter<BlogNewsItem, BaseViewHolder> {

    /**
     * Only the row layout is given here; the data list is supplied later through the base adapter.
     */
    public BlogNewsAdapter() {
        super(R.layout.item_blog_news);
    }

    @Override
    public void convert(BaseViewHolder helper, BlogNewsItem item) {
        // The praise icon view ID comes from R, while the other views use com.drarerix.record.R IDs.
        ImageView ivHead = helper.getView(com.drarerix.record.R.id.iv_head);
        TextView tvContent = helper.getView(com.drarerix.record.R.id.tv_content);
        ImageView ivContent = helper.getView(R.id.iv_content);

        ImageLoader2.loadHead(item.headUrl, ivHead);
        // Only the first picture is loaded into the content image; an item without pictures clears
        // the picture a recycled row may still show.
        if (item.pics != null && !item.pics.isEmpty()) {
            ImageLoader2.loadImage(item.pics.get(0), ivContent, new ImageTransform(5));
        } else {
            Glide.with(ivContent).clear(ivContent);
        }
        // In BaseViewHolder, setGone shows the view when the flag is true and removes it
        // otherwise, while setVisible hides with INVISIBLE and keeps the space. So the praise icon
        // appears only when praise exists, the content text keeps its place but is hidden then,
        // and the play marker shows when videoUrl is non-empty.
        helper.setText(com.drarerix.record.R.id.tv_nick, item.nick)
                .setText(com.drarerix.record.R.id.tv_time, item.time)
                .setGone(R.id.iv_praise, item.praise != null)
                .setVisible(com.drarerix.record.R.id.tv_content, item.praise == null)
                .setGone(R.id.iv_video_play, !TextUtils.isEmpty(item.videoUrl))
                .addOnClickListener(com.drarerix.record.R.id.iv_head);
        // The content is always written into tvContent through MoonUtil, which renders emoji
        // expressions, even when the text view is hidden because of a praise icon.
        MoonUtil.identifyFaceExpression(mContext, tvContent, item.content, 0);
        if (item.praise != null) {
            ImageView ivPraise = helper.getView(R.id.iv_praise);
            ViewGroup.LayoutParams lp = ivPraise.getLayoutParams();
            // When the height is 0 this quotient is not finite, but it is not used then because
            // the width below falls back to a fixed value.
            float scale = (float) item.praise.getWidth() / (float) item.praise.getHeight();
            lp.height = ScreenUtils.dp2px(mContext, 16.0F);
            // The icon keeps its aspect ratio at a 16 dp height. For example, a 60 by 20 icon
            // gives a scale of 3 and a width of 48 dp. A zero height uses 40 instead.
            lp.width = ScreenUtils.dp2px(item.praise.getHeight() == 0 ? 40.0F : 16.0F * scale);
            ImageLoader2.loadIcon(item.praise.getIconUrl(), ivPraise);
        }
    }
}
