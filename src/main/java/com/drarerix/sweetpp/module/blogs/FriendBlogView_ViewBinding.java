/*
 * Attaches FriendBlogView's post list to rvDynamic and clears it on unbind. The view itself serves
 * as the search root, and a second unbind throws.
 */
package com.drarerix.sweetpp.module.blogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerix.sweetpp.R;

public class FriendBlogView_ViewBinding implements Unbinder {
    public FriendBlogView target;

    @UiThread
    public FriendBlogView_ViewBinding(FriendBlogView target) {
        this(target, target);
    }

    @UiThread
    public FriendBlogView_ViewBinding(FriendBlogView target, View source) {
        this.target = target;

        // Fails with an error naming rvDynamic if the layout has no RecyclerView with that id.
        target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rvDynamic'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendBlogView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDynamic = null;
    }
}
