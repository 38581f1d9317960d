package shared.app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import app.base.common.util.ToastUtil;
import shared.base.core.frame.ActivityStackManager;

/**
 * Shows a message with an OK button on the current activity (a toast when none is showing).
 */
public class DialogUtil {

    public static void show(Context context, String message) {
        Activity activity = context instanceof Activity ? (Activity) context
                : ActivityStackManager.getInstance().currentActivity();
        if (activity == null || activity.isFinishing()) {
            ToastUtil.show(message);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
