/*
 * Binds CoinChargeSsActivity's tv_hint to the R.id.tv_hint view and clears it again. The
 * one-argument constructor searches the activity's decor view, and findRequiredViewAsType throws
 * when the id is missing or of another type. unbind nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.drarerix.sweetpp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.drarerix.sweetpp.R;

public class CoinChargeSsActivity_ViewBinding implements Unbinder {
    public CoinChargeSsActivity target;

    @UiThread
    public CoinChargeSsActivity_ViewBinding(CoinChargeSsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoinChargeSsActivity_ViewBinding(CoinChargeSsActivity target, View source) {
        this.target = target;

        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CoinChargeSsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_hint = null;
    }
}
