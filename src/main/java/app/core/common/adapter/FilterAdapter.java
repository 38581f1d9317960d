/*
 * Fills a BaseQuickAdapter list with the filter names from a string array and keeps one selected
 * index, which convert compares with each row's data position to set the selected state.
 */
package app.core.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarerix.sweetpp.R;

import app.base.core.AppContext;

import java.util.Arrays;

/**
 * The names of the video filters (string-array filter_names), one per cell; the selected one is
 * shown highlighted.
 */
public class FilterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 means no row is selected; the index counts data rows only, without headers.
     */
    private int selectedPosition = -1;

    public FilterAdapter() {
        super(R.layout.item_filter);
    }

    public void loadData() {
        setNewData(Arrays.asList(AppContext.getContext().getResources().getStringArray(R.array.filter_names)));
    }

    /**
     * Only the old and new rows are redrawn, shifted by the header count because notifyItemChanged
     * takes adapter positions. For example, with one header, selecting 2 refreshes adapter row 3.
     */
    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0) notifyItemChanged(old + getHeaderLayoutCount());
        if (position >= 0) notifyItemChanged(position + getHeaderLayoutCount());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_filter, item);
        helper.getView(R.id.tv_filter).setSelected(helper.getAdapterPosition() - getHeaderLayoutCount() == selectedPosition);
    }
}
