package com.google.android.gms.security;

import android.content.Context;

/** Stand-in for Google Play services' security provider update: the JVM's provider is current. */
public class ProviderInstaller {

    /**
     * Calls back at once on the calling thread; the real call is asynchronous.
     */
    public static void installIfNeededAsync(Context context, Runnable listener) {
        listener.run();
    }
}
