/*
 * Lists the fine and coarse location permissions with a request code, and checks against the
 * application context that every permission in a list is granted.
 */
package com.veldavik.mobile.utils;

import android.content.pm.PackageManager;

import com.veldavik.mobile.MobileApp;

import java.util.Arrays;

public class Permissions {

    public static final String[] LOCATION_PERMISSIONS = {
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final int REQUEST_LOCATION = 1;

    public static boolean isGranted(String[] permissions) {
        // allMatch stops at the first denied permission and gives false; an empty array gives
        // true.
        return Arrays.stream(permissions)
                .allMatch(permission -> MobileApp.getInstance().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }
}
