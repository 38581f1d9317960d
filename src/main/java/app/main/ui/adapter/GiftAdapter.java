/*
 * Binds GiftItem rows to item_gift. Each row gets its name, its price formatted as coins and its
 * image loaded by ImageLoader2. The row whose adapter position equals selectedPosition also gets
 * the selected background.
 */
package app.main.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.sweetpp.R;

import app.base.common.utils.ImageLoader2;
import app.main.data.model.bean.gift.GiftItem;

/** One page of the gift shop: picture, name and price of each gift; the selected one is marked. */
public class GiftAdapter extends BaseQuickAdapter<GiftItem, BaseViewHolder> {
    /**
     * -1 means nothing is selected, since no adapter position is negative.
     */
    private int selectedPosition = -1;

    public GiftAdapter() {
        super(R.layout.item_gift);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** -1 clears the selection. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh redraws every row, so the previously selected row loses its background
        // and the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftItem item) {
        helper.setText(R.id.tv_gift_name, item.name)
                .setText(R.id.tv_gift_price, mContext.getString(R.string.format_coin, String.valueOf(item.price)))
                .setBackgroundRes(R.id.ll_gift, helper.getAdapterPosition() == selectedPosition
                        ? R.drawable.bg_gift_selected : 0);
        ImageLoader2.load(item.imageUrl, helper.getView(R.id.iv_gift));
    }
}
