/*
 * Compares dotted version strings and shows alerts built on PDialog.
 */
package com.veldavik.mobile.utils;

import android.app.Activity;

import com.veldavik.mobile.R;
import com.veldavik.mobile.activity.PActivity;

public class ViewUtils {

    public static boolean passedMinVersionCheck(String version, String minimumVersion) {
        String[] have = version.split("\\.");
        String[] need = minimumVersion.split("\\.");
        // Parts are compared as numbers from the left, and a part missing from version counts as
        // 0. For example, 1.9 against 1.10 compares 9 with 10 and fails, 2.0 against 1.10 passes
        // at the first part, and an empty minimum always passes. A part that isn't a number throws
        // NumberFormatException.
        for (int i = 0; !minimumVersion.isEmpty() && i < need.length; i++) {
            int part = i < have.length ? Integer.parseInt(have[i]) : 0;
            if (part != Integer.parseInt(need[i])) {
                return part > Integer.parseInt(need[i]);
            }
        }
        return true;
    }

    public static void showApiErrorMessage() {
        // Uses the most recently created PActivity as context; OK only closes the alert.
        alert(PActivity.getCurrent(), Strings.get(R.string.api_error_title), Strings.get(R.string.api_error_message), null);
    }

    public static void alert(Activity activity, String title, String message, Runnable onOk) {
        PDialog dialog = new PDialog(activity, title, message);
        dialog.okCallback = onOk;
        dialog.show();
    }
}
