package com.google.android.gms.analytics;

import android.content.Context;

/** Stand-in for Google Analytics: its trackers send nothing. */
public class GoogleAnalytics {

    /**
     * A new object each call here, unlike the real singleton.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
