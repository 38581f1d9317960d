/*
 * Butter Knife binding for SelectChargeWayActivity: it looks up the coin text, the price text and
 * the payment-method RecyclerView in the view tree and assigns them to the activity's fields, and
 * unbind sets them back to null. Each lookup throws if the view is missing or has the wrong type,
 * naming the field in the message; the pay button is created in code and isn't bound here.
 */
package com.drarerix.apppublicmodule.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerix.apppublicmodule.R;

public class SelectChargeWayActivity_ViewBinding implements Unbinder {
    public SelectChargeWayActivity target;

    @UiThread
    public SelectChargeWayActivity_ViewBinding(SelectChargeWayActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when the binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectChargeWayActivity_ViewBinding(SelectChargeWayActivity target, View source) {
        this.target = target;

        target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.rcyclvWay = Utils.findRequiredViewAsType(source, R.id.rcyclv_way, "field 'rcyclvWay'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectChargeWayActivity target = this.target;
        // unbind works once; a second call finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCoin = null;
        target.tvMoney = null;
        // After this, the activity's bound fields are null, so code that touches them after unbind
        // gets a NullPointerException.
        target.rcyclvWay = null;
    }
}
