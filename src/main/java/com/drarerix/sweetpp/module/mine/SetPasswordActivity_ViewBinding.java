/*
 * Wires a SetPasswordActivity to its layout by looking up the two password inputs and the phone
 * text view by id and assigning them to the activity's fields. The confirm button is not stored on
 * the activity. It is held only here, so that its debouncing click listener, which forwards to
 * onClick, can be removed in unbind. unbind works once: afterwards target is null and a repeat
 * call throws IllegalStateException.
 */
package com.drarerix.sweetpp.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.drarerix.sweetpp.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
    public SetPasswordActivity target;

    public View viewConfirm;

    @UiThread
    public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.set_password = Utils.findRequiredViewAsType(source, R.id.set_password, "field 'set_password'", EditText.class);
        target.set_qr_password = Utils.findRequiredViewAsType(source, R.id.set_qr_password, "field 'set_qr_password'", EditText.class);
        target.set_phone = Utils.findRequiredViewAsType(source, R.id.set_phone, "field 'set_phone'", TextView.class);
        // If a required view is missing, the lookup throws with a message naming the field or
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.set_btn_qr, "method 'onClick'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.set_password = null;
        target.set_qr_password = null;
        target.set_phone = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
