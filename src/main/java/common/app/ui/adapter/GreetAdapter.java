/*
 * Binds each GreetItem to item_greet, showing the avatar, nickname and a check icon chosen from
 * the item's checked flag. Taps on the icon go to the adapter's item-child click listener.
 */
package common.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.sweetpp.R;

import app.base.common.utils.ImageLoader2;
import common.app.data.api.model.GreetItem;

/**
 * A user offered for a greeting: avatar, name and the check box that leaves the user out.
 */
public class GreetAdapter extends BaseQuickAdapter<GreetItem, BaseViewHolder> {

    public GreetAdapter() {
        super(R.layout.item_greet);
    }

    @Override
    protected void convert(BaseViewHolder helper, GreetItem item) {
        // Without userInfo the avatar and name keep whatever the recycled row showed before.
        if (item.userInfo != null) {
            ImageLoader2.loadHead(item.userInfo.avatar, helper.getView(R.id.iv_head));
            helper.setText(R.id.tv_nick, item.userInfo.nickname);
        }
        // The icon only changes when the row is rebound, so a listener that flips checked must
        // notify the adapter afterwards.
        helper.setImageResource(R.id.iv_check, item.checked ? R.drawable.nav_unchecked : R.drawable.nav_checked)
                .addOnClickListener(R.id.iv_check);
    }
}
