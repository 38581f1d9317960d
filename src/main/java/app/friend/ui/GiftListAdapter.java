/*
 * Binds each GiftInfo2 to a list_item_mygift row: it loads the icon and shows the name followed by
 * " X count", with everything after the name in red.
 */
package app.friend.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.sweetpp.R;

import app.base.common.utils.ImageLoader2;
import app.model.GiftInfo2;

public class GiftListAdapter extends BaseQuickAdapter<GiftInfo2, BaseViewHolder> {
    public GiftListAdapter() {
        super(R.layout.list_item_mygift);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftInfo2 item) {
        ImageView ivGift = helper.getView(com.drarerix.record.R.id.iv_gift);
        ImageLoader2.load(item.icon, ivGift);
        // For example, name "Rose" and count 3 give "Rose X 3".
        String nameSum = String.format("%s X %s", item.name, item.count);
        Spannable builder = new SpannableString(nameSum);
        ForegroundColorSpan redColor = new ForegroundColorSpan(0xFFFF0000);
        // The red span runs from the end of the name to the end of the text, so in "Rose X 3" it
        // covers indexes 4 to 8 (" X 3"); item.name must not be null because its length is read
        // here.
        builder.setSpan(redColor, item.name.length(), nameSum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_name_sum, builder);
    }
}
