package com.fast.clean.data.analytics;

import android.util.Log;

/** The app's analytics: trackSaverScreen stands in for the analytics service and writes to the log. */
public class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void trackSaverScreen() {
        Log.i("Analytics", "screen saver");
    }
}
