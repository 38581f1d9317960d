/*
 * Asks the user to open notification settings. The open button stores
 * NotificationUtils.getSettingResult as the result code and closes the dialog. onDismiss then
 * passes that code to the result listener, or 103 if the button was never pressed.
 */
package com.drarerix.sweetpp.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.drarerix.sweetpp.R;

import common.base.lib.utils.NotificationUtils;

public class NotifyPermissionDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.btn_open)
    public Button btn_open;
    public int resultCode = 103;

    @Override
    public int getLayoutID() {
        return R.layout.dialog_notify_permission;
    }

    @Override
    public boolean cancelOutside() {
        return false;
    }

    @Override
    public void init() {
        btn_open.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Activity activity = getActivity();
        // Without an activity there is nothing to read settings from, so the click is ignored and
        // the dialog stays open.
        if (activity == null) return;
        resultCode = NotificationUtils.getSettingResult(activity);
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (resultListener != null) {
            resultListener.onDialogResult(resultCode, null);
        }
        super.onDismiss(dialog);
    }
}
