/*
 * Holds one static intent to open after login. LoginUtils.loginComplete falls back to the parking
 * map while it is null.
 */
package com.veldavik.mobile.utils;

import android.content.Intent;

public class Session {

    private static Intent afterLoginIntent;

    public static void setAfterLoginIntent(Intent intent) {
        afterLoginIntent = intent;
    }

    public static Intent getAfterLoginIntent() {
        return afterLoginIntent;
    }
}
