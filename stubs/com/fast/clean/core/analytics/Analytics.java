/*
 * Stand-in for the analytics service's screen tracking: each event is written to the log.
 */
package com.fast.clean.core.analytics;

import android.util.Log;

public class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void logBoostStart() {
        Log.i("Analytics", "event boost_start");
    }

    public void logScreenShown() {
        Log.i("Analytics", "screen boost");
    }

    public void trackEvent() {
        Log.i("Analytics", "event remind_window_shown");
    }
}
