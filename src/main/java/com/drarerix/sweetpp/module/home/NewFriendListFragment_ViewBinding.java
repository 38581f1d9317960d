/*
 * Connects NewFriendListFragment's list, refresh layout and float ad view to the fragment's root
 * view with ButterKnife. Each lookup fails at once if the layout lacks that id. No click listeners
 * are bound, so unbind only nulls the three fields and target, and a second call throws
 * IllegalStateException.
 */
package com.drarerix.sweetpp.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerix.sweetpp.R;
import com.drarerix.sweetpp.module.home.floatad.FloatAdView;

public class NewFriendListFragment_ViewBinding implements Unbinder {
    public NewFriendListFragment target;

    @UiThread
    public NewFriendListFragment_ViewBinding(NewFriendListFragment target, View source) {
        this.target = target;

        target.mFriendRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mFriendRecycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.floatAdView = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'floatAdView'", FloatAdView.class);

    }

    @Override
    @CallSuper
    public void unbind() {

        NewFriendListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFriendRecycleView = null;
        target.mRefreshLayout = null;
        target.floatAdView = null;

    }
}
