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
import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * The operator's server. Calls answer on the main thread: success or failure as the server answers
 * (error with no failure callback), error on a network or parse error.
 */
public class PRestService {

    private static final Handler mainThread = new Handler(Looper.getMainLooper());
    static String serverUrl;

    public static void setServerMode() {
        serverUrl = MobileApp.getInstance().getResources().getStringArray(R.array.server_urls)[BuildConfig.SERVER_MODE];
    }

    public static void getOperatorSettings(Consumer<JSONObject> success, Runnable error) {
        call("operator/settings", Map.of(), success, null, error);
    }

    public static void getWhitelabelAppSettings(Consumer<JSONObject> success, Runnable error) {
        call("operator/appsettings", Map.of(), success, null, error);
    }

    public static void zoneCheck(Map<String, String> params, Consumer<JSONObject> success, Runnable error) {
        call("zone", params, success, null, error);
    }

    public static void getStrings(Map<String, String> params, Consumer<JSONObject> success, Consumer<JSONObject> failure, Runnable error) {
        call("strings", params, object -> {
            Strings.setServerStrings(object.optJSONObject("data"));
            success.accept(object);
        }, failure, error);
    }

    public static void login(Map<String, String> params, Consumer<JSONObject> success, Consumer<JSONObject> failure, Runnable error) {
        call("login", params, success, failure, error);
    }

    private static void call(String path, Map<String, String> params, Consumer<JSONObject> success, Consumer<JSONObject> failure, Runnable error) {
        StringBuilder url = new StringBuilder(serverUrl + path + "?operatorId=" + Whitelabel.getId());
        params.forEach((key, value) -> url.append('&').append(key).append('=').append(URLEncoder.encode(value)));
        new Thread(() -> {
            try (InputStream in = new URL(url.toString()).openStream()) {
                JSONObject object = new JSONObject(new String(in.readAllBytes()));
                boolean succeeded = "success".equals(object.optString("status"));
                mainThread.post(succeeded ? () -> success.accept(object) : failure == null ? error : () -> failure.accept(object));
            } catch (Exception e) {
                e.printStackTrace();
                mainThread.post(error);
            }
        }).start();
    }
}
