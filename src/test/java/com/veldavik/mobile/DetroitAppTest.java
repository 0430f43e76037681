/*
 * Robolectric tests that launch DetroitApp against the local ApiServer and check the screens it
 * starts, the dialogs it shows and what it leaves in AppData. setUp reloads the JSON data file for
 * each test and restores the static state that tests change. Replies arrive on real threads, so
 * await runs queued main-looper work in rounds until a condition holds. opens and dialog wait
 * through await before reading the next started intent or the latest dialog.
 */
package com.veldavik.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.facebook.AccessToken;
import com.veldavik.mobile.server.ApiServer;
import com.veldavik.mobile.utils.*;

import java.nio.file.*;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DetroitAppTest {

    /**
     * Records the activities the app starts and grants or denies permissions.
     */
    protected final ShadowApplication app = shadowOf(MobileApp.getInstance());
    /**
     * Static so the HTTP server, bound to a fixed port, is created once for all tests; creating it
     * again would fail to bind. Only its data is swapped.
     */
    private static ApiServer server;
    private JSONObject operator;

    @Before
    public void setUp() throws Exception {
        // The system property data picks another file; the default path is relative to the working
        // directory.
        JSONObject data = new JSONObject(Files.readString(Path.of(System.getProperty("data", "stubs/api-data.json"))));
        server = server == null ? new ApiServer(data) : server;
        server.data = data;
        // Tests edit this object in place, and because server.data holds the same tree, the server
        // answers with their edits.
        operator = data.getJSONObject("operators").optJSONObject("344");
        app.grantPermissions(Permissions.LOCATION_PERMISSIONS);
        // Whitelabel, AccessToken and Session keep these in static fields, which survive from one
        // test to the next.
        Whitelabel.singleZoneNumber = 0;
        AccessToken.setCurrentAccessToken(null);
        Session.setAfterLoginIntent(null);
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 10 ms, about 3 seconds. It then returns without failing, leaving
        // the caller's assertion to report the timeout.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static Activity launch(Intent intent) {
        // setup drives the activity through create, start and resume; a null intent launches
        // without extras.
        return Robolectric.buildActivity(DetroitApp.class, intent).setup().get();
    }

    private Intent opens(String screen) throws InterruptedException {
        await(() -> app.peekNextStartedActivity() != null);
        Intent next = app.getNextStartedActivity();
        assertTrue(String.valueOf(next).contains(screen));
        return next;
    }

    private static AlertDialog dialog() throws InterruptedException {
        // Gives the latest dialog shown in this test, so a test resets it when an earlier dialog
        // must not count.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void launchSetsUpWhitelabelAndClearsSession() throws Exception {
        // Seeds values that the launch is expected to clear.
        AppData.setString("SESSION_KEY", "old");
        AppData.setBoolean("REMINDER_SOUND", false);
        launch(null);
        assertEquals(344, Whitelabel.getId());
        assertFalse(AppData.has("SESSION_KEY") || AppData.getBoolean("REMINDER_SOUND"));
        assertTrue(AppData.has("SESSION_ID") && AppData.getBoolean("APPLICATION_REMINDERS_ENABLED"));
        opens("CountrySelection");
    }

    @Test
    public void unknownOperatorOrNoNetworkOpensNoConnection() throws Exception {
        // Without settings, the server's get throws and it answers failure, which is expected to
        // open NoConnection. The second launch has settings again but no active network.
        Object settings = operator.remove("settings");
        launch(null);
        opens("NoConnection");
        operator.put("settings", settings);
        shadowOf(MobileApp.getInstance().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        launch(null);
        opens("NoConnection");
    }

    @Test
    public void appSettingsAreKept() throws Exception {
        launch(null);
        opens("CountrySelection");
        assertEquals("visa", CardType.getDefinedCardTypes().get(0));
        assertTrue(AppData.getString("SIDEMENU_LINKS").contains("Rules") && AppData.getBoolean("PERMITS_ENABLED"));
        assertEquals("detroit", AppData.getString("PERMITS_SUBDOMAIN"));
    }

    @Test
    public void singleZoneLoadsBeforeStringsOrStopsAtTheApiError() throws Exception {
        // Zone 1001 is expected to be in the data file, letting the launch go on. Zone 8 is
        // expected to be missing, so the zones call fails, an Error alert appears and no screen
        // starts.
        Whitelabel.singleZoneNumber = 1001;
        launch(null);
        opens("CountrySelection");
        Whitelabel.singleZoneNumber = 8;
        launch(null);
        assertEquals("Error", shadowOf(dialog()).getTitle());
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void serverStringsWinAndStayWhenUpToDate() throws Exception {
        launch(null);
        opens("CountrySelection");
        // The first launch cached the strings with their 0_version. The edit leaves that version
        // unchanged, so the server answers up to date and the cached app_name stays.
        operator.getJSONObject("strings").put("app_name", "Changed");
        launch(null);
        opens("CountrySelection");
        assertEquals("Park Detroit", Strings.get(R.string.app_name));
    }

    @Test
    public void appSplitDialogOpensTransitOrGoesOnToParking() throws Exception {
        // Both ids now map to the same JSON object. Setting id 237 after the launch makes the
        // calls still to come ask for that operator.
        server.data.getJSONObject("operators").put("237", operator);
        operator.getJSONObject("settings").put("show_app_split_dialog", true).put("transit_deeplink_android_playstore_url", "market://transit");
        launch(null);
        Whitelabel.setId(237);
        AlertDialog dialog = dialog();
        // Cancel is expected to open the transit store link and leave the dialog up; OK stores
        // DISABLE_APP_SPLIT_DIALOG, closes it and goes on.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        opens("market://transit");
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppData.getBoolean("DISABLE_APP_SPLIT_DIALOG") && !dialog.isShowing());
        opens("CountrySelection");
    }

    @Test
    public void locationIsRequestedAndDenialShowsTheGpsDialog() throws Exception {
        // With location services off, a dialog is expected. The reset makes the later dialog call
        // wait for a new one.
        shadowOf(MobileApp.getInstance().getSystemService(android.location.LocationManager.class)).setLocationEnabled(false);
        launch(null);
        assertNotNull(dialog());
        ShadowAlertDialog.reset();
        app.denyPermissions(Permissions.LOCATION_PERMISSIONS);
        Activity splash = launch(null);
        opens("REQUEST_PERMISSIONS");
        // Waits until the server strings are saved, since only they can hold a key named
        // 0_version, so string loading has finished.
        await(() -> Strings.isPresent("0_version"));
        // -1 is PackageManager.PERMISSION_DENIED for both permissions, which should bring up the
        // GPS dialog.
        splash.onRequestPermissionsResult(Permissions.REQUEST_LOCATION, Permissions.LOCATION_PERMISSIONS, new int[] {-1, -1});
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        opens("CountrySelection");
        opens("LOCATION_SOURCE_SETTINGS");
    }

    @Test
    public void routesInOrder() throws Exception {
        // A stored username alone should open LoginActivity. A token that the data file accepts
        // should open ParkingMap. A minimum version of 1.10 is expected to fail the check, and OK
        // should open the store and finish the splash.
        AppData.setString("USERNAME", "parker@example.com");
        launch(null);
        opens("LoginActivity");
        // Expires one minute from now, so isExpired stays false during the test.
        AccessToken.setCurrentAccessToken(new AccessToken("sample-token", System.currentTimeMillis() + 60000));
        launch(null);
        opens("ParkingMap");
        operator.getJSONObject("settings").put("android_minversion", "1.10");
        Activity splash = launch(null);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        opens("market://details");
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pinLoginOpensTheParkerEntryOrLoginOnFailure() throws Exception {
        AppData.setString("USERNAME", "parker@example.com");
        AppData.setString("PIN", "1234");
        AppData.setBoolean("LOGIN_AUTOMATICALLY", true);
        // With a stored username, PIN and automatic login, the parkerentryid extra is expected to
        // reach Session. A wrong PIN then gets a failure reply, which should open LoginActivity
        // and clear the stored PIN and flag.
        launch(new Intent().putExtra("parkerentryid", 5));
        assertEquals(5, opens("Session").getIntExtra("parkerentryid", 0));
        assertTrue(AppData.has("SESSION_KEY") && AppData.getBoolean("USER_IS_LOGGED_IN"));
        AppData.setString("PIN", "9999");
        launch(null);
        opens("LoginActivity");
        assertFalse(AppData.has("PIN") || AppData.has("LOGIN_AUTOMATICALLY"));
    }
}
