package com.netease.nim.demo;

import android.content.Context;

import com.netease.nim.uikit.impl.NimUIKitImpl;

/** Stand-in for the IM demo module's cache: the app context and the IM account (shared with the UIKit). */
public class DemoCache {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    public static void setAccount(String account) {
        NimUIKitImpl.account = account;
    }

    public static void clear() {
        NimUIKitImpl.account = null;
    }
}
