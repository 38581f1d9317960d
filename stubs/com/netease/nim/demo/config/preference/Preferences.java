package com.netease.nim.demo.config.preference;

import android.content.Context;

import com.netease.nim.demo.DemoCache;

/** Stand-in for the IM demo module's saved IM credentials (shared preferences "nim_demo"). */
public class Preferences {
    public static void saveUserAccount(String account) {
        save("account", account);
    }

    public static void saveUserToken(String token) {
        save("token", token);
    }

    private static void save(String key, String value) {
        DemoCache.getContext().getSharedPreferences("nim_demo", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
