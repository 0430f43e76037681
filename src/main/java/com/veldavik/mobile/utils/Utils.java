/*
 * Reports the build's version name and reads boolean meta-data entries from the app's own manifest
 * through the package manager.
 */
package com.veldavik.mobile.utils;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.veldavik.mobile.BuildConfig;
import com.veldavik.mobile.MobileApp;

public class Utils {

    public static String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static boolean getMetaDataBoolean(String name, boolean defaultValue) {
        try {
            MobileApp app = MobileApp.getInstance();
            Bundle metaData = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none. A missing key, or one that isn't a
            // boolean, also gives defaultValue, as does a failed package lookup.
            return metaData == null ? defaultValue : metaData.getBoolean(name, defaultValue);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }
}
