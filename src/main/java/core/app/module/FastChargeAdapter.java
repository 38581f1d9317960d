/*
 * Binds quick-charge products to list_item_fast_charge, showing coin and price through format
 * strings. It marks the row whose data index equals selectedPosition.
 */
package core.app.module;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.sweetpp.R;

import core.app.model.data.bean.ChargeProduct;

/**
 * The quick-charge rows; one row at a time is selected (-1: none).
 */
public class FastChargeAdapter extends BaseQuickAdapter<ChargeProduct, BaseViewHolder> {
    /**
     * -1 matches no row, so nothing is checked until a position is set.
     */
    private int selectedPosition = -1;

    public FastChargeAdapter() {
        super(R.layout.list_item_fast_charge);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinding every row clears the check on the previously selected row.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeProduct item) {
        // Layout position counts header views, so the header count is subtracted to get the data
        // index. For example, with one header, layout position 3 is item 2.
        helper.setText(R.id.tv_coin, mContext.getString(R.string.format_coin, item.coin))
                .setText(R.id.tv_money, mContext.getString(R.string.format_price_text, item.price))
                .setChecked(R.id.cbx_pay, helper.getLayoutPosition() - getHeaderLayoutCount() == selectedPosition);
    }
}
