package shared.app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.base.common.util.ToastUtil;
import shared.base.core.frame.ActivityStackManager;

/**
 * Shows a message with an OK button on the current activity (a toast when none is showing). With
 * a non-activity context the dialog waits for the running main-thread work to finish, so that it
 * lands on the screen left showing (e.g. after a call screen the same notice closes).
 */
public class DialogUtil {

    public static void show(final Context context, final String message) {
        if (context instanceof Activity) {
            showOn((Activity) context, message);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showOn(ActivityStackManager.getInstance().currentActivity(), message);
            }
        });
    }

    private static void showOn(Activity activity, String message) {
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
