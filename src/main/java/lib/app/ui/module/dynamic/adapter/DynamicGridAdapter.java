package lib.app.ui.module.dynamic.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.modellib.data.model.dynamic.DynamicModel;
import com.drarerix.sweetpp.R;

import lib.app.ui.widget.list.adapter.DynamicAdapter;

/**
 * A profile's dynamics in two columns; the header cell is the entry for posting a new one.
 */
public class DynamicGridAdapter extends DynamicAdapter {

    @Override
    protected void convert(BaseViewHolder helper, DynamicModel item) {
        if (item.isHeader()) {
            helper.setImageResource(R.id.iv_pic, R.drawable.nav_add_dynamic)
                    .setText(R.id.tv_nick, R.string.post_dynamic).setText(R.id.tv_praise, "");
        } else {
            super.convert(helper, item);
        }
    }
}
