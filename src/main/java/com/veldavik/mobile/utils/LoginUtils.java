/*
 * Checks for a stored username or an unexpired Facebook token, and logs in through PRestService's
 * login call with either a PIN or the Facebook token. A successful reply saves the session key in
 * AppData before the caller's success runs. loginComplete then marks the user logged in and
 * restarts the task at Session's after-login intent, or at ParkingMapActivity when none is set.
 */
package com.veldavik.mobile.utils;

import com.facebook.AccessToken;
import com.veldavik.mobile.activity.LoginActivity;
import com.veldavik.mobile.activity.ParkingMapActivity;
import com.veldavik.mobile.server.PRestService;

import java.util.Map;

public class LoginUtils {

    public static boolean isNonFacebookAccountValid() {
        // Only the presence of USERNAME is checked, not its value.
        return AppData.has("USERNAME");
    }

    public static boolean isFacebookAccountValid() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token != null && !token.isExpired();
    }

    public static void logInWithPin(String pin, Runnable success, Runnable failure, Runnable error) {
        // Map.of throws NullPointerException on a null value, so a stored USERNAME is required.
        // String.valueOf turns a null pin into the text "null".
        logIn(Map.of("username", AppData.getString("USERNAME"), "pin", String.valueOf(pin)), success, failure, error);
    }

    public static void logInWithFacebook() {
        Runnable toLogin = () -> Router.goFromRoot(LoginActivity.class);
        // A failure reply and a network error both restart at LoginActivity. A current access
        // token must exist here, or getToken throws.
        logIn(Map.of("facebookToken", AccessToken.getCurrentAccessToken().getToken()), LoginUtils::loginComplete, toLogin, toLogin);
    }

    private static void logIn(Map<String, String> params, Runnable success, Runnable failure, Runnable error) {
        PRestService.call("login", params, object -> {
            AppData.setString("SESSION_KEY", object.optJSONObject("data").optString("sessionKey"));
            success.run();
        }, object -> failure.run(), error);
    }

    public static void loginComplete() {
        AppData.setBoolean("USER_IS_LOGGED_IN", true);
        Router.goFromRoot(Session.getAfterLoginIntent() == null
                ? Router.newIntent(ParkingMapActivity.class, Map.of()) : Session.getAfterLoginIntent());
    }
}
