/*
 * Shows a dialog with one button. The button starts a permission request through PermissionHelper
 * and closes the dialog at once, without waiting for the result. Every dismissal reports result
 * code 103 to resultListener when one is set.
 */
package com.drarerix.sweetpp.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.drarerix.sweetpp.R;

import app.base.lib.utils.PermissionHelper;

public class FastPermissionDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.btn_open)
    public Button btn_open;

    @Override
    public int getDialogWidth() {
        return super.getDialogWidth();
    }

    @Override
    public boolean cancelOutside() {
        return false;
    }

    @Override
    public void init() {
        // The dialog itself is the click listener, registered here instead of through a
        // ButterKnife @OnClick binding.
        btn_open.setOnClickListener(this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.dialog_fast_permission;
    }

    @Override
    public void onClick(View v) {
        PermissionHelper.requestPermission(getActivity(), new PermissionHelper.PermissionCallback() {
            @Override
            public void onRequestSuccess() {
            }
        });
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The result is reported before super.onDismiss, and it is reported however the dialog
        // closes.
        if (resultListener!=null) resultListener.onDialogResult(103,null);
        super.onDismiss(dialog);
    }
}
