/*
 * Starts screens either as a fresh task from the application context or on top of PActivity's
 * current screen. newIntent builds an explicit intent and puts each map entry in as an extra.
 */
package com.veldavik.mobile.utils;

import android.content.Intent;

import com.veldavik.mobile.MobileApp;
import com.veldavik.mobile.activity.PActivity;

import java.io.Serializable;
import java.util.Map;

public class Router {

    public static void goFromRoot(Class<?> activity) {
        goFromRoot(newIntent(activity, Map.of()));
    }

    public static void goFromRoot(Intent intent) {
        // NEW_TASK is needed when starting from the application context, and CLEAR_TASK finishes
        // every activity already in the task, so Back cannot return to earlier screens.
        MobileApp.getInstance().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void go(Class<?> activity) {
        // Needs a created PActivity, because getCurrent is null before any onCreate.
        PActivity.getCurrent().startActivity(newIntent(activity, Map.of()));
    }

    public static Intent newIntent(Class<?> activity, Map<String, Object> params) {
        Intent intent = new Intent(MobileApp.getInstance(), activity);
        // Each value is cast to Serializable, so a value that isn't throws ClassCastException;
        // boxed numbers and strings pass.
        params.forEach((key, value) -> intent.putExtra(key, (Serializable) value));
        return intent;
    }
}
