// Stand-in for BaseRecyclerViewAdapterHelper 2.x SimpleLoadMoreView: the default load-more row
// (layout brvah_quick_view_load_more).
package com.chad.library.adapter.base.loadmore;

import com.drarerix.sweetpp.R;

public final class SimpleLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        // Taken from the app's own resources, not the library's quick_view_load_more layout.
        return R.layout.brvah_quick_view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.brvah_load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.brvah_load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.brvah_load_more_load_end_view;
    }
}
