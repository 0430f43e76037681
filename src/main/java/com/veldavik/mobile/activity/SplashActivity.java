/*
 * Runs app startup as a chain of asynchronous steps, each started from the previous step's
 * callback. onCreate resets per-launch app data and requests operator settings, then
 * getWhitelabelAppSettings stores card types, side menu links and permit options. An optional
 * single-zone lookup and the server strings fetch follow, and then checkSplashDialog, checkGPS and
 * finally navigateForward pick the first screen. The location permission request starts separately
 * once the security provider update finishes, and its answer comes back through
 * onRequestPermissionsResult. A failed step shows an API error or the no-connection screen, and
 * the chain stops there.
 */
package com.veldavik.mobile.activity;

import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;

import com.facebook.FacebookSdk;
import com.veldavik.mobile.MobileApp;
import com.veldavik.mobile.R;
import com.veldavik.mobile.activity.home.GoParkCityHomeActivity;
import com.veldavik.mobile.server.PRestService;
import com.veldavik.mobile.utils.AppData;
import com.veldavik.mobile.utils.CardType;
import com.veldavik.mobile.utils.LoginUtils;
import com.veldavik.mobile.utils.PDialog;
import com.veldavik.mobile.utils.PLog;
import com.veldavik.mobile.utils.PZone;
import com.veldavik.mobile.utils.Permissions;
import com.veldavik.mobile.utils.PermitOptions;
import com.veldavik.mobile.utils.Router;
import com.veldavik.mobile.utils.ServiceUtils;
import com.veldavik.mobile.utils.Session;
import com.veldavik.mobile.utils.Strings;
import com.veldavik.mobile.utils.Utils;
import com.veldavik.mobile.utils.ViewUtils;
import com.veldavik.mobile.utils.Whitelabel;
import com.veldavik.mobile.utils.gated.GatedUtils;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends PActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When another activity already sits below this one in the task, finishing here keeps a
        // relaunch from running the whole startup again on top of it.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        FacebookSdk.sdkInitialize(getApplicationContext());

        setContentView(R.layout.activity_splash);

        PRestService.setServerMode();
        // A subclass's Whitelabel values are set here, before loadOperatorSettings is called
        // below.
        initWhitelabel();

        // setAppData runs before the settings request, so the permit keys it clears come back only
        // if the server response carries permitOptions.
        setAppData();
        logDisplayDensity();

        if (MobileApp.isConnectedToNetwork()) {

            // Update the security provider in case things are built off an out of date SDK
            ServiceUtils.updateSecurityProviderIfNeeded(this::checkPermissions);
            // This load and the security-provider update run independently: the permission prompt
            // follows the provider update, while this success path leads through
            // getWhitelabelAppSettings to navigation.
            Whitelabel.loadOperatorSettings(
                    this::getWhitelabelAppSettings,
                    () -> Router.goFromRoot(NoConnectionActivity.class)
            );

        } else {
            Router.goFromRoot(NoConnectionActivity.class);
        }
    }

    /**
     * This hook is empty here, and operator builds override it to register their configuration.
     */
    protected void initWhitelabel() {}

    /**
     * Picks the first screen by a fixed priority: forced update, automatic PIN login, Facebook
     * login, the operator home activity, the login screen, country selection, then an
     * operator-dependent fallback.
     */
    @Override
    public void navigateForward() {

        // Open the session screen after login when a parker entry id was passed in
        if (activityParams.containsKey("parkerentryid")) {
            // The parker entry id is stored with Session.setAfterLoginIntent, and the branch
            // selection below still runs as usual.
            Session.setAfterLoginIntent(Router.newIntent(SessionActivity.class, new HashMap<String, Object>() {{
                put("parkerentryid", activityParams.getInt("parkerentryid"));
            }}));
        }

        // Force update if min app version for this device requires it
        String minVersionAndroid =
                Whitelabel.isFleetApp() ? Whitelabel.getOperatorSettings().getString("android_minversion_fleet") :
                        MobileApp.getOperatorSettings().getMinimumVersion();

        // Fleet apps read their minimum version from android_minversion_fleet in the Whitelabel
        // settings, and other apps from MobileApp's operator settings. This check comes before
        // every login branch, so an outdated build never logs in.
        if (!ViewUtils.passedMinVersionCheck(Utils.getAppVersion(), minVersionAndroid)) {

            notifyUserToUpdateApp();

        } else if (LoginUtils.isNonFacebookAccountValid() && AppData.getBoolean("LOGIN_AUTOMATICALLY")) {

            // Automatic login needs both a valid non-Facebook account and the LOGIN_AUTOMATICALLY
            // flag. With only the account, control falls through to the Facebook, home activity
            // and LoginActivity branches.
            logInWithPin(AppData.getString("PIN"));

        } else if (LoginUtils.isFacebookAccountValid()) {

            LoginUtils.logInWithFacebook();

        } else if (Whitelabel.hasHomeActivity()) {

            // A home activity takes precedence over the login screen, so a stored account without
            // automatic login still lands on home.
            Router.goFromRoot(Whitelabel.getHomeActivityClass());

        } else if (LoginUtils.isNonFacebookAccountValid()) {

            Router.goFromRoot(LoginActivity.class);

        } else if (shouldGoToCountrySelection()) {

            // Reached only when no account is valid and the operator has no home activity.
            Router.goFromRoot(CountrySelectionActivity.class);

        } else {

            if (Whitelabel.getOperatorSettings().isEnabled("informational_flow_enabled")) {
                Router.goFromRoot(ParkingMapActivity.class);

            } else if (Whitelabel.getId() == 651) {
                // Unlike the other branches, this one uses Router.go instead of goFromRoot.
                Router.go(GoParkCityHomeActivity.class);

            } else {
                Router.goFromRoot(WelcomeActivity.class);
            }
        }

    }

    /**
     * Returns true unless the skip_country_selection meta-data reads true. An absent flag falls
     * back to false, so country selection is shown by default.
     */
    private boolean shouldGoToCountrySelection() {
        return !Utils.getMetaDataBoolean("com.passport.skip_country_selection", false);
    }

    /**
     * Only logs. Standard and intermediate densities get a label, and any other value is logged as
     * its number; a 500 dpi screen, for example, logs "500" under Unknown Display Density.
     */
    private void logDisplayDensity() {
        final int densityDpi = getResources().getDisplayMetrics().densityDpi;
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                PLog.i("Display Density", "LDPI");
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                PLog.i("Display Density", "MDPI/Default");
                break;
            case DisplayMetrics.DENSITY_HIGH:
                PLog.i("Display Density", "HDPI");
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                PLog.i("Display Density", "XHDPI");
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                PLog.i("Display Density", "XXHDPI");
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                PLog.i("Display Density", "XXXHDPI");
                break;
            case DisplayMetrics.DENSITY_280:
                PLog.i("Intermediate Display Density", "280 between HIGH and XHIGH");
                break;
            case DisplayMetrics.DENSITY_360:
                PLog.i("Intermediate Display Density", "360 between XHIGH and XXHIGH");
                break;
            case DisplayMetrics.DENSITY_400:
                PLog.i("Intermediate Display Density", "400 between XHIGH and XXHIGH");
                break;
            case DisplayMetrics.DENSITY_420:
                PLog.i("Intermediate Display Density", "420 between XHIGH and XXHIGH");
                break;
            case DisplayMetrics.DENSITY_560:
                PLog.i("Intermediate Display Density", "560 between XXHIGH and XXXHIGH");
                break;
            default:
                PLog.i("Unknown Display Density", Integer.toString(densityDpi));
        }
    }

    /**
     * Runs on every launch. It clears the stored session key, permit keys and logged-in flag, and
     * writes a fresh random SESSION_ID.
     */
    private void setAppData() {
        // Clear out stored session and permit data
        AppData.remove(
                "SESSION_KEY",
                "PERMITS_ENABLED",
                "PERMITS_SUBDOMAIN",
                "USER_IS_LOGGED_IN");

        AppData.setString("SESSION_ID", UUID.randomUUID().toString());

        // Reminder defaults are written only when the key is missing, so a value the user changed
        // survives restarts.
        if (!AppData.has("APPLICATION_REMINDERS_ENABLED")) {
            AppData.setBoolean("APPLICATION_REMINDERS_ENABLED", true);
        }
        if (!AppData.has("REMINDER_SOUND")) {
            AppData.setBoolean("REMINDER_SOUND", true);
        }
    }

    /**
     * Without the permission, checkGPS does nothing. The system's answer to this request is then
     * the only way startup reaches onRequestPermissionsResult and navigation.
     */
    private void checkPermissions() {
        // The GPS dialogs are handled in onRequestPermissionsResult

        if (!Permissions.isGranted(Permissions.LOCATION_PERMISSIONS)) {
            ActivityCompat.requestPermissions(
                    this,
                    Permissions.LOCATION_PERMISSIONS,
                    Permissions.REQUEST_LOCATION
            );
        }
    }

    private void getServerStrings() {
        PRestService.getStrings(
                new HashMap<String, String>() {{
                    // Sends the version of the cached strings, or "0.0" when none are cached.
                    put("version", Strings.isPresent("0_version") ? Strings.get("0_version") : "0.0");
                }},
                object -> checkSplashDialog(),
                object -> checkSplashDialog(),
                ViewUtils::showApiErrorMessage
        );
    }

    /**
     * The alert's callback opens the operator's store URL and finishes this activity, so
     * navigateForward chooses no further screen.
     */
    private void notifyUserToUpdateApp() {
        ViewUtils.alert(
                this,
                Strings.get(R.string.splash_minimum_version_fail_header),
                Strings.get(R.string.splash_minimum_version_fail_message, Strings.get(R.string.app_name)),
                () -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(MobileApp.getOperatorSettings().getAndroidAppStoreURL()));
                    startActivity(intent);

                    finish();
                }
        );
    }

    /**
     * Each optional section is applied only when its key exists and isn't JSON null. A missing
     * data object makes getJSONObject throw, and the catch block reports it like any other parse
     * failure.
     */
    private void getWhitelabelAppSettings() {

        PRestService.getWhitelabelAppSettings(
                object -> {
                    try {
                        JSONObject data = object.getJSONObject("data");

                        if (data != null) {
                            if (data.has("cardTypes") && !data.isNull("cardTypes")) {
                                CardType.setDefinedCardTypes(data.getJSONArray("cardTypes"));
                            }
                            if (data.has("sideMenuLinks") && !data.isNull("sideMenuLinks")) {
                                AppData.setString("SIDEMENU_LINKS", data.getJSONArray("sideMenuLinks").toString());
                            }
                            if (data.has("permitOptions") && !data.isNull("permitOptions")) {
                                // These writes restore the permit keys that setAppData cleared at
                                // launch.
                                PermitOptions permitOptions = new PermitOptions(data.getJSONObject("permitOptions"));
                                AppData.setBoolean("PERMITS_ENABLED", permitOptions.isEnabledInApp());
                                AppData.setString("PERMITS_SUBDOMAIN", permitOptions.getSubdomain());
                            }

                            // Operators with a single zone number fetch that zone first. Both
                            // branches end in getServerStrings.
                            if (Whitelabel.hasSingleZoneNumber()) {
                                loadWhitelabelSingleZone();
                            } else {
                                getServerStrings();
                            }

                            // Called as soon as the zone or strings request is started, without
                            // waiting for its result.
                            GatedUtils.setupPubNub();
                        } else {
                            ViewUtils.showApiErrorMessage();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ViewUtils.showApiErrorMessage();
                    }
                },
                ViewUtils::showApiErrorMessage
        );
    }

    private void loadWhitelabelSingleZone() {
        // On success the zone is stored on Whitelabel before strings are fetched. A malformed data
        // object shows the API error, and the chain stops.
        PRestService.zoneCheck(
                new HashMap<String, String>() {{
                    put("zoneNumber", String.valueOf(Whitelabel.getSingleZoneNumber()));
                }},
                object -> {
                    try {
                        Whitelabel.setSingleZone(new PZone(object.getJSONObject("data")));
                        getServerStrings();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ViewUtils.showApiErrorMessage();
                    }
                },
                ViewUtils::showApiErrorMessage
        );
    }

    private void checkSplashDialog() {
        // Operator 237: this dialog lets the user choose between the parking and the transit app
        if (Whitelabel.getId() == 237) {

            // The dialog shows only while the operator setting is on and the user hasn't picked
            // parking on an earlier launch. Otherwise startup goes straight to checkGPS.
            boolean appSplitDialogDisabled = AppData.getBoolean("DISABLE_APP_SPLIT_DIALOG", false);
            if (Whitelabel.getOperatorSettings().isEnabled("show_app_split_dialog") && !appSplitDialogDisabled) {

                PDialog dialog = new PDialog(this,
                        Strings.get(R.string.app_split_dialog_title),
                        Strings.get(R.string.app_split_dialog_message)
                );
                dialog.manuallyDismissDialog = true;
                dialog.shouldStackButtons = true;

                dialog.okCallback = () -> {
                    // Choosing parking persists this flag so later launches skip the dialog, then
                    // it resumes startup.
                    AppData.setBoolean("DISABLE_APP_SPLIT_DIALOG", true);

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    checkGPS();
                };
                dialog.cancelCallback = () -> {
                    // Choosing transit launches the installed app named by
                    // transit_deeplink_android, or opens the store URL when
                    // getLaunchIntentForPackage returns null. Startup doesn't continue from this
                    // callback.
                    String packageName = Whitelabel.getOperatorSettings().getString("transit_deeplink_android");
                    Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);

                    startActivity(intent == null
                            ? new Intent(Intent.ACTION_VIEW, Uri.parse(Whitelabel.getOperatorSettings().getString("transit_deeplink_android_playstore_url")))
                            : intent
                    );
                };

                dialog.setPositiveButtonText(Strings.get(R.string.app_split_dialog_parking_button_title));
                dialog.setNegativeButtonText(Strings.get(R.string.app_split_dialog_transit_button_title));

                // Show the dialog
                dialog.show();

                // Returning leaves checkGPS to the parking callback.
                return;
            }
        }

        checkGPS();
    }

    private void checkGPS() {
        // Operators with mobilegpsenabled off skip every location check.
        if (!Whitelabel.getOperatorSettings().isEnabled("mobilegpsenabled")) {
            // If the operator doesn't want GPS, get out of here quickly
            navigateForward();
            return;
        }

        // Continue only when location is permitted and a location provider is enabled
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Otherwise onRequestPermissionsResult decides: now if permitted, else on its answer.
        if (Permissions.isGranted(Permissions.LOCATION_PERMISSIONS) && manager != null && (
                manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        )) {
            navigateForward();
        } else if (Permissions.isGranted(Permissions.LOCATION_PERMISSIONS)) {
            // The result handler never reads its parameters, so 0 and null arguments are enough to
            // run its provider checks directly.
            onRequestPermissionsResult(0, null, null);
        }
    }

    /**
     * The success callback hands off to LoginUtils.loginComplete. Both other callbacks clear the
     * stored PIN and LOGIN_AUTOMATICALLY, so the next launch doesn't retry automatic login, and
     * then open the login screen.
     */
    private void logInWithPin(String pin) {
        showSpinner(Strings.get(R.string.lw_progress_message));

        LoginUtils.logInWithPin(pin,
                () -> {
                    hideSpinner();
                    LoginUtils.loginComplete();
                },
                () -> {
                    hideSpinner();
                    AppData.remove("PIN", "LOGIN_AUTOMATICALLY");
                    Router.goFromRoot(LoginActivity.class);
                },
                () -> {
                    hideSpinner();
                    AppData.remove("PIN", "LOGIN_AUTOMATICALLY");
                    Router.goFromRoot(LoginActivity.class);
                }
        );
    }

    /**
     * Decides from the current permission state rather than from grantResults, which is why
     * checkGPS can call it with null arguments. The GPS dialog gets a no-op and a runnable that
     * continues to navigateForward.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // GPS dialog stuff
        Runnable gpsSettingsAction = () -> navigateForward();
        Runnable doNothing = () -> {};

        if (Permissions.isGranted(Permissions.LOCATION_PERMISSIONS)) {
            LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);

            if (manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                    manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {

                navigateForward();

            } else if (!AppData.getBoolean("SHOW_GPS_ENABLE_DIALOG")) {
                showGPSDialog(doNothing, gpsSettingsAction);
            } else {
                navigateForward();
            }

        } else {
            // Without the permission, the dialog is always shown, whatever the stored flag says.
            showGPSDialog(doNothing, gpsSettingsAction);
        }
    }
}
