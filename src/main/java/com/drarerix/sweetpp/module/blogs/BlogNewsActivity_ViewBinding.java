/*
 * Attaches BlogNewsActivity's refresh layout and list fields to their views and clears them again
 * on unbind. findRequiredViewAsType fails with an error naming the field if a view is missing or
 * has the wrong type.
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

public class BlogNewsActivity_ViewBinding implements Unbinder {
    public BlogNewsActivity target;

    @UiThread
    public BlogNewsActivity_ViewBinding(BlogNewsActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BlogNewsActivity_ViewBinding(BlogNewsActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlogNewsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rv_list = null;
    }
}
