/*
 * Binds each Product to list_item_product, filling the coin and price text through the format_coin
 * and format_price_text string resources.
 */
package app.main.ui.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.modellib.data.model.Product;
import com.drarerix.sweetpp.R;

/**
 * The coin shop rows: coins and price of each product.
 */
public class ProductAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    public ProductAdapter() {
        super(R.layout.list_item_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        // item.coin and item.price are passed as format arguments as they are, with no conversion
        // here.
        helper.setText(R.id.tv_coin, mContext.getString(R.string.format_coin, item.coin))
                .setText(R.id.tv_money, mContext.getString(R.string.format_price_text, item.price));
    }
}
