package lib.app.ui.widget.list.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.modellib.data.model.dynamic.DynamicModel;
import com.drarerix.sweetpp.R;

import app.base.common.utils.ImageLoader2;

/**
 * A cell of the two-column dynamic grid: the author's picture and name and the praise count.
 */
public class DynamicAdapter extends BaseQuickAdapter<DynamicModel, BaseViewHolder> {

    public DynamicAdapter() {
        super(R.layout.item_dynamic_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicModel item) {
        ImageLoader2.load(item.avatar, helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_nick, item.nickname)
                .setText(R.id.tv_praise, String.valueOf(item.getPraiseCount()));
    }
}
