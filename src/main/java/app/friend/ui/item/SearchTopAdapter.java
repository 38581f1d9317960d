/*
 * Binds FollowListItem users into fixed-width cells sized for five per row, showing avatar,
 * nickname, city and an optional tag icon. The tag icon comes from the first tag name, looked up
 * in EntityCache. It is hidden when there is no tag, when the cache has no entry, or when the
 * entry has a zero dimension.
 */
package app.friend.ui.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.sweetpp.R;

import lib.common.base.util.ScreenUtils;
import common.lib.util.image.ImageHelper;
import app.config.data.entity.FollowListItem;
import app.config.data.entity.PageInfo;
import app.svga.cache.EntityCache;

public class SearchTopAdapter extends BaseQuickAdapter<FollowListItem, BaseViewHolder> {

    /**
     * The screen width minus 52 dp, split five ways; on a 1080 px screen at 3x density this is
     * (1080 - 156) / 5 = 184 px.
     */
    public int itemWidth = (ScreenUtils.screenWidth - ScreenUtils.dp2px(52)) / 5;

    public SearchTopAdapter() {
        super(R.layout.item_search_top);
    }

    @Override
    public void convert(BaseViewHolder helper, FollowListItem item) {
        // New RelativeLayout params are built on every bind, replacing any rules or margins these
        // views had from the layout file.
        helper.getView(R.id.bg_head).setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
        helper.getView(R.id.itemView).setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));
        ImageView imageView = helper.getView(com.drarerix.record.R.id.iv_head);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
        ImageHelper.load(item.getAvatar(), imageView);
        helper.setText(com.drarerix.record.R.id.tv_nick, item.getNickname())
                .setText(R.id.tv_city, item.getCity());
        ImageView ivTag = helper.getView(com.drarerix.record.R.id.iv_tag);
        if (item.getTagNames() == null
                || item.getTagNames().isEmpty()) {
            ivTag.setVisibility(View.GONE);
        } else {
            // Only the first tag name is used.
            PageInfo entity = EntityCache.getInstance().findByNameInCache(item.getTagNames().get(0));
            if (entity != null && entity.getWidth() != 0 && entity.getHeight() != 0) {
                // The icon is 12 dp tall and its width keeps the aspect ratio: 40 x 20 gives 12 *
                // 40 / 20 = 24 dp, then converted to pixels.
                int width = ScreenUtils.dp2px(12 * entity.getWidth() / entity.getHeight());
                int height = ScreenUtils.dp2px(12);
                ViewGroup.LayoutParams layoutParams = ivTag.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                ivTag.setLayoutParams(layoutParams);
                ImageHelper.load(entity.getIcon(), ivTag);
                ivTag.setVisibility(View.VISIBLE);
            } else {
                // Hiding the icon on every other path clears one left over from a recycled row.
                ivTag.setVisibility(View.GONE);
            }
        }

    }
}
