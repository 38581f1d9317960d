package com.netease.nim.demo;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;

import java.io.File;

/** Stand-in for the IM demo module's SDK options. */
public class NimSDKOptionConfig {
    public static SDKOptions getSDKOptions(Context context) {
        return new SDKOptions();
    }

    /** The IM's cache directory under the app's cache dir. */
    public static String getAppCacheDir(Context context) {
        return new File(context.getCacheDir(), "nim").getPath();
    }
}
