package com.netease.nim.uikit.common.util.log.sdk.wrapper;

import android.util.Log;

/** Stand-in for the UIKit's log wrapper. */
public class AbsNimLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
