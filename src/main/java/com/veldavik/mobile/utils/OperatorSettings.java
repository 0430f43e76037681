/*
 * Read-only view over an operator's settings JSON. Lookups go through optString and optBoolean, so
 * a missing key gives an empty string or false instead of throwing.
 */
package com.veldavik.mobile.utils;

import org.json.JSONObject;

public class OperatorSettings {

    private final JSONObject settings;

    public OperatorSettings(JSONObject settings) {
        this.settings = settings;
    }

    public String getString(String key) {
        return settings.optString(key);
    }

    public boolean isEnabled(String key) {
        return settings.optBoolean(key);
    }

    public String getMinimumVersion() {
        // Gives "" when absent, which ViewUtils.passedMinVersionCheck treats as no minimum.
        return getString("android_minversion");
    }

    public String getAndroidAppStoreURL() {
        return getString("android_appstore_url");
    }
}
