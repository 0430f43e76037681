package com.facebook;

import android.content.Context;

/** Stand-in for Facebook's SDK: sign-in is not rebuilt, so there is nothing to set up. */
public class FacebookSdk {

    /**
     * Empty here; the real method initializes the SDK.
     */
    public static void sdkInitialize(Context context) {}
}
