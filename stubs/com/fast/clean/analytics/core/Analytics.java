/*
 * Stand-in for the analytics service's saver tracking: each event is written to the log.
 */
package com.fast.clean.analytics.core;

import android.util.Log;

public class Analytics {

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void trackSaverOptimizeClick() {
        Log.i("Analytics", "event saver_optimize_click");
    }
}
