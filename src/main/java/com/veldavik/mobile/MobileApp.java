/*
 * Keeps the running Application in a static field so that static helpers elsewhere can reach a
 * Context, and reports whether the active network is connected. getOperatorSettings only forwards
 * to Whitelabel.
 */
package com.veldavik.mobile;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veldavik.mobile.utils.OperatorSettings;
import com.veldavik.mobile.utils.Whitelabel;

public class MobileApp extends Application {

    private static MobileApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance gives null and isConnectedToNetwork would throw.
        instance = this;
    }

    public static MobileApp getInstance() {
        return instance;
    }

    public static boolean isConnectedToNetwork() {
        NetworkInfo network = instance.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which counts as disconnected.
        return network != null && network.isConnected();
    }

    public static OperatorSettings getOperatorSettings() {
        return Whitelabel.getOperatorSettings();
    }
}
