// Stand-in for PictureSelector's tools.DoubleUtils: tells a second tap that comes too soon after
// the previous one.
package com.luck.picture.lib.tools;

import android.os.SystemClock;

public class DoubleUtils {
    private static final long TIME = 800;
    private static long lastClickTime = -TIME;

    public static boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        // a clock that went back (a new test run) counts as a first tap
        if (now >= lastClickTime && now - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
