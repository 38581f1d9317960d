package common.base.lib.utils;

import android.app.Activity;
import android.support.v4.app.NotificationManagerCompat;

import lib.base.common.util.SystemSettingUtils;

/**
 * Notification permission check for the permission dialog.
 */
public class NotificationUtils {
    /** Notifications already on: nothing to do, the dialog chain goes on. */
    private static final int RESULT_ENABLED = 103;
    /** The user was sent to the system settings page. */
    private static final int RESULT_OPENED_SETTINGS = 102;

    public static int getSettingResult(Activity activity) {
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return RESULT_ENABLED;
        }
        SystemSettingUtils.openNotification(activity);
        return RESULT_OPENED_SETTINGS;
    }
}
