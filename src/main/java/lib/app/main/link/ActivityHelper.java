package lib.app.main.link;

import android.app.Activity;
import android.text.TextUtils;

import app.main.module.router.AppNavigator;
import core.app.module.router.NavigatorHolder;

/**
 * Opens links and button tags that come from the server, and user profiles, through the registered
 * AppNavigator. An empty link, a finishing activity or no navigator does nothing.
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void openLink(Activity from, String link) {
        AppNavigator navigator = NavigatorHolder.getNavigator();
        if (navigator != null && from != null && !from.isFinishing() && !TextUtils.isEmpty(link)) {
            navigator.navigate(from, link);
        }
    }

    public static void handleLink(Activity from, String link) {
        openLink(from, link);
    }

    public static void handleAction(Activity from, String tag) {
        openLink(from, tag);
    }

    public static void openProfile(Activity from, String uid) {
        AppNavigator navigator = NavigatorHolder.getNavigator();
        if (navigator != null && from != null && !TextUtils.isEmpty(uid)) {
            navigator.openFriendDetails(from, uid);
        }
    }
}
