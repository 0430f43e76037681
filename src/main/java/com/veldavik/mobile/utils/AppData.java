/*
 * Static wrapper over a private SharedPreferences file named AppData, reached through MobileApp's
 * instance, so MobileApp.onCreate must have run first. Writes use apply, which updates the
 * in-memory values at once and saves them to disk in the background, so reads straight after a
 * write already see it.
 */
package com.veldavik.mobile.utils;

import android.content.SharedPreferences;

import com.veldavik.mobile.MobileApp;

import java.util.Arrays;

public class AppData {

    private static SharedPreferences preferences() {
        return MobileApp.getInstance().getSharedPreferences("AppData", MobileApp.MODE_PRIVATE);
    }

    public static boolean has(String key) {
        return preferences().contains(key);
    }

    public static void remove(String... keys) {
        SharedPreferences.Editor editor = preferences().edit();
        // All keys go into one editor, so the removals are applied together; keys that aren't
        // present are ignored.
        Arrays.stream(keys).forEach(editor::remove);
        editor.apply();
    }

    public static String getString(String key) {
        // A missing key gives null.
        return preferences().getString(key, null);
    }

    public static void setString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
