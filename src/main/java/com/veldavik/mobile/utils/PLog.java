/*
 * Writes info-level logs only when BuildConfig.LOGGING_ENABLED is true; otherwise the message is
 * dropped.
 */
package com.veldavik.mobile.utils;

import android.util.Log;

import com.veldavik.mobile.BuildConfig;

public class PLog {

    public static void i(String tag, String message) {
        if (BuildConfig.LOGGING_ENABLED) {
            Log.i(tag, message);
        }
    }
}
