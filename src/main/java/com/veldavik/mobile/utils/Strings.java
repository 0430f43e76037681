/*
 * Looks up UI text, preferring the server strings JSON saved in AppData over an app string
 * resource of the same name. The saved JSON is parsed again on every lookup.
 */
package com.veldavik.mobile.utils;

import com.veldavik.mobile.MobileApp;

import org.json.JSONObject;

public class Strings {

    public static void setServerStrings(JSONObject strings) {
        // Throws on null, because toString is called on it.
        AppData.setString("SERVER_STRINGS", strings.toString());
    }

    public static boolean isPresent(String key) {
        return get(key) != null;
    }

    public static String get(String key) {
        try {
            // Any failure falls back to the resource with that name: no saved strings, a missing
            // key or JSON that won't parse. A name with no resource gives null.
            return new JSONObject(AppData.getString("SERVER_STRINGS")).getString(key);
        } catch (Exception e) {
            MobileApp app = MobileApp.getInstance();
            int id = app.getResources().getIdentifier(key, "string", app.getPackageName());
            return id == 0 ? null : app.getString(id);
        }
    }

    public static String get(int id, Object... args) {
        // Turns the resource id into its entry name so that a server value still wins. If no text
        // is found, String.format gets null and throws.
        return String.format(get(MobileApp.getInstance().getResources().getResourceEntryName(id)), args);
    }
}
