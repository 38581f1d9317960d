/*
 * Builds intents for this app's settings pages and starts each one through a single helper. The
 * helper adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, as Android requires when
 * starting an activity from such a context. If no activity handles the intent, it falls back to
 * the general settings screen.
 */
package lib.base.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system settings pages for this app.
 */
public class SystemSettingUtils {

    /**
     * The app's notification settings (its details page before Android 8).
     */
    public static void openNotification(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = detailsIntent(context);
        }
        open(context, intent);
    }

    /**
     * Auto-start is managed on the app's details page, the one place every system offers.
     */
    public static void openSelfStart(Context context) {
        open(context, detailsIntent(context));
    }

    private static Intent detailsIntent(Context context) {
        // The package: URI with this app's package name selects this app's own details page.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    private static void open(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback is a new Intent, so it needs its own flag check; an exception thrown by
            // this second start is not caught and reaches the caller.
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            if (!(context instanceof Activity)) {
                settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(settings);
        }
    }
}
