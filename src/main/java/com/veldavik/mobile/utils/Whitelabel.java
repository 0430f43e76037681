/*
 * Static holder for one operator's configuration: the id that PRestService sends with every
 * request, the home activity class, a single zone number, fonts, an analytics tracker and the
 * loaded operator settings. Fields keep their Java defaults (0, null or false) until set, and the
 * has methods treat 0 and null as absent. loadOperatorSettings fetches the settings call and
 * replaces operatorSettings before running success.
 */
package com.veldavik.mobile.utils;

import com.google.android.gms.analytics.Tracker;
import com.veldavik.mobile.server.PRestService;

import java.util.Map;

public class Whitelabel {

    /** Set by a build's initWhitelabel. */
    public static boolean fleetApp;
    public static Class<?> homeActivityClass;
    /**
     * 0 means no single zone, which is exactly what hasSingleZoneNumber tests.
     */
    public static int singleZoneNumber;

    /**
     * 0 until setId runs, and still sent as operatorId then.
     */
    private static int id;
    private static String cloudMessagingSenderId;
    private static Tracker analyticsTracker;
    private static String defaultFont, defaultFontBold, defaultFontLight, defaultFontLightCondensed, helpFont, titleFont;
    private static PZone singleZone;
    private static OperatorSettings operatorSettings;

    public static int getId() {
        return id;
    }

    public static void setId(int id) {
        Whitelabel.id = id;
    }

    public static void setCloudMessagingSenderId(String senderId) {
        cloudMessagingSenderId = senderId;
    }

    public static void setAnalyticsTracker(Tracker tracker) {
        analyticsTracker = tracker;
    }

    public static void setDefaultFont(String font) {
        defaultFont = font;
    }

    public static void setDefaultFontBold(String font) {
        defaultFontBold = font;
    }

    public static void setDefaultFontLight(String font) {
        defaultFontLight = font;
    }

    public static void setDefaultFontLightCondensed(String font) {
        defaultFontLightCondensed = font;
    }

    public static void setHelpFont(String font) {
        helpFont = font;
    }

    public static void setTitleFont(String font) {
        titleFont = font;
    }

    public static boolean isFleetApp() {
        return fleetApp;
    }

    public static boolean hasHomeActivity() {
        return homeActivityClass != null;
    }

    public static Class<?> getHomeActivityClass() {
        return homeActivityClass;
    }

    public static boolean hasSingleZoneNumber() {
        return singleZoneNumber != 0;
    }

    public static int getSingleZoneNumber() {
        return singleZoneNumber;
    }

    public static void setSingleZone(PZone zone) {
        singleZone = zone;
    }

    /**
     * Null until loadOperatorSettings succeeds, and MobileApp and GatedUtils read it without a
     * check.
     */
    public static OperatorSettings getOperatorSettings() {
        return operatorSettings;
    }

    public static void loadOperatorSettings(Runnable success, Runnable failure) {
        // Passing null as failure means a non-success reply runs the failure Runnable too, just
        // like a network error.
        PRestService.call("settings", Map.of(), object -> {
            operatorSettings = new OperatorSettings(object.optJSONObject("data"));
            success.run();
        }, null, failure);
    }
}
