/*
 * Shows each LabelInfo as a name and value pair in an item_label_info_view row, taking the name
 * text view id from another module's R class.
 */
package app.friend.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.sweetpp.R;

import app.config.data.entity.LabelInfo;

public class LabelInfoAdapter extends BaseQuickAdapter<LabelInfo, BaseViewHolder> {
    public LabelInfoAdapter() {
        super(R.layout.item_label_info_view);
    }

    @Override
    public void convert(BaseViewHolder holder, LabelInfo item) {
        holder.setText(com.drarerix.record.R.id.tv_name, item.getName())
                .setText(R.id.tv_value, item.getValue());
    }
}
