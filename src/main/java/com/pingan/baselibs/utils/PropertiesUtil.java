/*
 * Reads and writes the app's settings in the SharedPreferences file "app_properties" through one
 * shared instance. Every call fetches the preferences again from AppContext's context, so that
 * context must be set before the first use. Writes use apply(), which changes the value in memory
 * at once and saves it to disk in the background.
 */
package com.pingan.baselibs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.core.AppContext;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class PropertiesUtil {
    private static final String NAME = "app_properties";
    private static final PropertiesUtil INSTANCE = new PropertiesUtil();

    /**
     * Keys of the settings (USER_NOTIFY is a prefix, followed by the user id).
     */
    public static class SpKey {
        public static final String DEVICE_TOKEN = "device_token";
        public static final String FIRST_START = "first_start";
        public static final String PERMISSION_STATE = "permission_state";
        public static final String READ_CACHE = "read_cache";
        public static final String LIMITED = "limited";
        /**
         * The full key is this prefix plus the user id, so each user has a separate flag.
         */
        public static final String USER_NOTIFY = "user_notify_";
    }

    public static PropertiesUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Android caches SharedPreferences per name, so repeated calls here return the same
        // object.
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // Because of apply(), a getString right after this already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        // Same as putBoolean.
        putBoolean(key, value);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
