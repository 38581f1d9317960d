/*
 * Shows each MedalInfo icon in an item_medal_layout row and sizes the image as a square so that
 * four fit across the screen width minus 90 dp.
 */
package app.friend.ui.item;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.sweetpp.R;

import lib.common.base.util.ScreenUtils;
import common.lib.util.image.ImageHelper;
import app.config.data.entity.MedalInfo;

public class MedalListAdapter extends BaseQuickAdapter<MedalInfo, BaseViewHolder> {

    public MedalListAdapter() {
        super(R.layout.item_medal_layout);
    }

    @Override
    public void convert(BaseViewHolder helper, MedalInfo item) {
        ImageView ivMedal = helper.getView(R.id.iv_medal);
        int lessHorizontalPadding = ScreenUtils.dp2px(90);
        // For example, on a 1080 px screen at 3x density 90 dp is 270 px, so each side is (1080 -
        // 270) / 4 = 202 px, with integer division dropping the remainder.
        int itemSize = (ScreenUtils.screenWidth - lessHorizontalPadding) / 4;
        ViewGroup.LayoutParams layoutParams = ivMedal.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        ImageHelper.load(item.getIcon(), ivMedal);
    }
}
