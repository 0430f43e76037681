package com.veldavik.mobile.utils;

import android.app.Activity;

import com.veldavik.mobile.R;
import com.veldavik.mobile.activity.PActivity;

public class ViewUtils {

    /** Compares dotted versions number by number; no minimum always passes. */
    public static boolean passedMinVersionCheck(String version, String minimumVersion) {
        String[] have = version.split("\\.");
        String[] need = minimumVersion.split("\\.");
        for (int i = 0; !minimumVersion.isEmpty() && i < Math.max(have.length, need.length); i++) {
            int difference = (i < have.length ? Integer.parseInt(have[i]) : 0) - (i < need.length ? Integer.parseInt(need[i]) : 0);
            if (difference != 0) {
                return difference > 0;
            }
        }
        return true;
    }

    public static void showApiErrorMessage() {
        alert(PActivity.getCurrent(), Strings.get(R.string.api_error_title), Strings.get(R.string.api_error_message), null);
    }

    public static void alert(Activity activity, String title, String message, Runnable onOk) {
        PDialog dialog = new PDialog(activity, title, message);
        dialog.okCallback = onOk;
        dialog.show();
    }
}
