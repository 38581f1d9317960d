package core.app.module.router;

import app.main.module.router.AppNavigator;

/**
 * Hands out the app's AppNavigator, which the Application registers at start.
 */
public final class NavigatorHolder {
    private static AppNavigator navigator;

    private NavigatorHolder() {
    }

    public static void setNavigator(AppNavigator appNavigator) {
        navigator = appNavigator;
    }

    public static AppNavigator getNavigator() {
        return navigator;
    }
}
