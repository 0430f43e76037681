/*
 * Base Activity for the screens. Each onCreate records the new screen as the static current
 * activity and copies the intent extras into activityParams. Router.go and
 * ViewUtils.showApiErrorMessage use that current activity as the screen to act from. It also shows
 * and hides a progress spinner and builds the location-settings dialog on PDialog.
 */
package com.veldavik.mobile.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.veldavik.mobile.R;
import com.veldavik.mobile.utils.PDialog;
import com.veldavik.mobile.utils.Strings;

public class PActivity extends Activity {

    /**
     * Set by each onCreate and never cleared here, so it holds the most recently created screen.
     */
    private static PActivity current;
    protected Bundle activityParams;
    private ProgressDialog spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        // Never null afterwards, so subclasses can read parameters without checking for missing
        // extras.
        activityParams = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
    }

    public static PActivity getCurrent() {
        return current;
    }

    public void navigateForward() {}

    public void showSpinner(String message) {
        spinner = ProgressDialog.show(this, null, message, true);
    }

    public void hideSpinner() {
        // showSpinner must come first, because spinner stays null until then.
        spinner.dismiss();
    }

    public void showGPSDialog(Runnable cancelAction, Runnable settingsAction) {
        PDialog dialog = new PDialog(this, Strings.get(R.string.gps_dialog_title), Strings.get(R.string.gps_dialog_message));
        dialog.setNegativeButtonText(getString(android.R.string.cancel));
        // OK first opens the system location settings and then runs settingsAction. Cancel only
        // runs cancelAction, after PDialog has dismissed the dialog.
        dialog.okCallback = () -> {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            settingsAction.run();
        };
        dialog.cancelCallback = cancelAction;
        dialog.show();
    }
}
