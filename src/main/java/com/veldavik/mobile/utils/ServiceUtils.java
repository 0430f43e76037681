/*
 * Asks Google Play services' ProviderInstaller, with the application context, to update the
 * security provider if needed, then runs the callback passed in.
 */
package com.veldavik.mobile.utils;

import com.google.android.gms.security.ProviderInstaller;
import com.veldavik.mobile.MobileApp;

public class ServiceUtils {

    public static void updateSecurityProviderIfNeeded(Runnable callback) {
        ProviderInstaller.installIfNeededAsync(MobileApp.getInstance(), callback);
    }
}
