package d.u.d.j.feed;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.modellib.data.model.dynamic.DynamicModel;
import com.drarerix.sweetpp.R;

import app.base.common.utils.ImageLoader2;

/**
 * A row of the community feed: author (its avatar opens the profile), time, text, first picture
 * and the praise count (a tap praises).
 */
public class FriendBlogAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

    public FriendBlogAdapter() {
        super(R.layout.item_friend_blog);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicModel item) {
        ImageLoader2.loadHead(item.avatar, helper.getView(R.id.iv_head));
        boolean hasPicture = item.pictures != null && !item.pictures.isEmpty();
        if (hasPicture) ImageLoader2.load(item.pictures.get(0), helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_nick, item.nickname)
                .setText(R.id.tv_time, item.timeText)
                .setText(R.id.tv_content, item.description)
                .setGone(R.id.tv_content, !TextUtils.isEmpty(item.description))
                .setGone(R.id.iv_pic, hasPicture)
                .setText(R.id.tv_praise, (item.getPraiseState() == 1 ? "♥ " : "♡ ") + item.getPraiseCount())
                .addOnClickListener(R.id.iv_head)
                .addOnClickListener(R.id.tv_praise);
    }
}
