/*
 * Reads the screen size once, when the class loads, from the system resources. It converts dp to
 * pixels by multiplying by the display density and rounding to the nearest int.
 */
package lib.common.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and dp to pixel conversion.
 */
public class ScreenUtils {
    public static int screenWidth;
    public static int screenHeight;

    static {
        // Resources.getSystem() needs no Context. These sizes are captured only once, so a later
        // rotation or size change does not update them.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int dpToPx(float dp) {
        // For example, at density 2.75, 10 dp gives 27.5, which rounds to 28 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }
}
