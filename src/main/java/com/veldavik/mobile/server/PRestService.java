/*
 * Sends GET requests to the operator's server on a new thread and hands the parsed JSON reply to
 * callbacks on the main thread. setServerMode must run before any call, because call builds every
 * URL from serverUrl. Each request also carries Whitelabel's id as operatorId. The named helpers
 * only fix the path; getStrings also saves the reply's data through Strings before its success
 * callback runs.
 */
package com.veldavik.mobile.server;

import android.os.Handler;
import android.os.Looper;

import com.veldavik.mobile.BuildConfig;
import com.veldavik.mobile.MobileApp;
import com.veldavik.mobile.R;
import com.veldavik.mobile.utils.Strings;
import com.veldavik.mobile.utils.Whitelabel;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/** The operator's server: error runs on a network error, or a failure with no callback. */
public class PRestService {

    public interface Callback {
        void run(JSONObject object);
    }

    private static final Handler mainThread = new Handler(Looper.getMainLooper());
    /**
     * Package-visible and null until setServerMode runs.
     */
    static String serverUrl;

    public static void setServerMode() {
        // BuildConfig.SERVER_MODE indexes the server_urls resource array, so it must lie within
        // that array's bounds.
        serverUrl = MobileApp.getInstance().getResources().getStringArray(R.array.server_urls)[BuildConfig.SERVER_MODE];
    }

    public static void getWhitelabelAppSettings(Callback success, Runnable error) {
        call("appSettings", Map.of(), success, null, error);
    }

    public static void zoneCheck(Map<String, String> params, Callback success, Runnable error) {
        call("zones", params, success, null, error);
    }

    public static void getStrings(Map<String, String> params, Callback success, Callback failure, Runnable error) {
        // Strings are saved before success runs, so the callback already sees the new server
        // strings through Strings.get.
        call("strings", params, object -> {
            Strings.setServerStrings(object.optJSONObject("data"));
            success.run(object);
        }, failure, error);
    }

    public static void call(String path, Map<String, String> params, Callback success, Callback failure, Runnable error) {
        // For path zones, params {zoneNumber=8} and operator id 344, this gives serverUrl +
        // "zones?operatorId=344&zoneNumber=8". Only values are URL-encoded, and keys are appended
        // as given.
        StringBuilder url = new StringBuilder(serverUrl + path + "?operatorId=" + Whitelabel.getId());
        params.forEach((key, value) -> url.append('&').append(key).append('=').append(URLEncoder.encode(value)));
        new Thread(() -> {
            try (InputStream in = new URL(url.toString()).openStream()) {
                JSONObject object = new JSONObject(new String(in.readAllBytes()));
                // Only the exact status "success" reaches success; any other or missing status is
                // a failure reply. A body that isn't JSON also lands in error through the catch.
                // All callbacks are posted to the main looper rather than run on this thread.
                mainThread.post("success".equals(object.optString("status")) ? () -> success.run(object)
                        : failure == null ? error : () -> failure.run(object));
            } catch (Exception e) {
                mainThread.post(error);
            }
        }).start();
    }
}
