/*
 * Runs one full launch as a test and waits out the whole await timeout of about 3 seconds, since
 * its condition is never true. It then prints every started intent in order and the title and
 * message of each shown dialog.
 */
package com.veldavik.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** README's start command. */
public class Launch extends DetroitAppTest {

    @Test
    public void start() throws Exception {
        launch(null);
        await(() -> false);
        for (Intent screen; (screen = app.getNextStartedActivity()) != null; ) {
            System.out.println("Screen: " + screen);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " / " + shadowOf((AlertDialog) dialog).getMessage());
        }
    }
}
