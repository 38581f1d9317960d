/*
 * Load-more footer for a BaseQuickAdapter list that uses the friend_top_load_more layout and takes
 * its loading and failure view ids from another module's R class.
 */
package app.friend.ui;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.drarerix.sweetpp.R;

public class FriendTopLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.friend_top_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return com.jpushlib.R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return com.jpushlib.R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        // 0 is not a valid resource id, so no end view is named.
        return 0;
    }
}
