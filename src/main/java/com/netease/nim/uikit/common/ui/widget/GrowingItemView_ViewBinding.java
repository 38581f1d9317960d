/*
 * ButterKnife view binding for GrowingItemView: the constructor finds its image, label and value
 * views in source and stores them in the target's fields, and unbind clears those fields again.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerix.sweetpp.R;

/** Binds GrowingItemView's image, label and value. */
public class GrowingItemView_ViewBinding implements Unbinder {
    public GrowingItemView target;

    @UiThread
    public GrowingItemView_ViewBinding(GrowingItemView target) {
        // Binds against the target itself as the view root.
        this(target, target);
    }

    @UiThread
    public GrowingItemView_ViewBinding(GrowingItemView target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing or belongs to a view of another type.
        target.ivSrc = Utils.findRequiredViewAsType(source, R.id.iv_src, "field 'ivSrc'", ImageView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GrowingItemView target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivSrc = null;
        target.tvLabel = null;
        target.tvValue = null;
    }
}
