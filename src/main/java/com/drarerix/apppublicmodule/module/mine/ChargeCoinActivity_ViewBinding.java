/*
 * Butter Knife binding for ChargeCoinActivity: it looks up the balance TextView and the product
 * RecyclerView in the view tree and assigns them to the activity's fields, and unbind clears them.
 * Each lookup throws if the view is missing or has the wrong type, naming the field in the
 * message.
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

public class ChargeCoinActivity_ViewBinding implements Unbinder {
    public ChargeCoinActivity target;

    @UiThread
    public ChargeCoinActivity_ViewBinding(ChargeCoinActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeCoinActivity_ViewBinding(ChargeCoinActivity target, View source) {
        this.target = target;

        target.tvRestMoney = Utils.findRequiredViewAsType(source, R.id.tv_rest_money, "field 'tvRestMoney'", TextView.class);
        target.rcyclvProduct = Utils.findRequiredViewAsType(source, R.id.rcyclv_product, "field 'rcyclvProduct'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChargeCoinActivity target = this.target;
        // unbind works once; a second call finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRestMoney = null;
        target.rcyclvProduct = null;
    }
}
