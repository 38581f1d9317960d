/*
 * Binds BlogListFragment's RecyclerView and SwipeRefreshLayout from its layout and clears them on
 * unbind. Both lookups throw if the id is missing, and unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.drarerix.sweetpp.module.blogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerix.sweetpp.R;

public class BlogListFragment_ViewBinding implements Unbinder {
    public BlogListFragment target;

    @UiThread
    public BlogListFragment_ViewBinding(BlogListFragment target, View source) {
        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlogListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as cleared for the check above.
        this.target = null;

        target.rv_list = null;
        target.refreshLayout = null;
    }
}
