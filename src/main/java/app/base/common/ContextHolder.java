package app.base.common;

import android.content.Context;

/**
 * Application context holder, set by the App at start.
 */
public class ContextHolder {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
