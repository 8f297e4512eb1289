/*
 * Stand-in for the analytics service's screen tracking: writes to the log.
 */
package com.fast.clean.core.analytics;

import android.util.Log;

public class Analytics {

    private static final Analytics sInstance = new Analytics();

    public static Analytics getInstance() {
        return sInstance;
    }

    public void trackEvent() {
        Log.i("Analytics", "event remind_window_shown");
    }
}
