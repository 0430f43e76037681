package com.google.android.gms.security;

import android.content.Context;

/** Stand-in for Google Play services' security provider update: the JVM's provider is current. */
public class ProviderInstaller {

    public interface ProviderInstallListener {
        void onProviderInstalled();
    }

    public static void installIfNeededAsync(Context context, ProviderInstallListener listener) {
        listener.onProviderInstalled();
    }
}
