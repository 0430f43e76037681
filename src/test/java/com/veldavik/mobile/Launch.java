package com.veldavik.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import java.util.LinkedList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** README's start command (-Dtest=Launch#start): prints each screen and dialog that DetroitApp opens. */
public class Launch extends DetroitAppTest {

    @Test
    public void start() throws Exception {
        launch(null);
        await(() -> false);
        LinkedList<Intent> screens = new LinkedList<>();
        for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
            screens.push(next);
        }
        for (Intent screen : screens) {
            System.out.println("Screen: " + screen + " " + screen.getExtras());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " / " + shadowOf((AlertDialog) dialog).getMessage());
        }
    }
}
