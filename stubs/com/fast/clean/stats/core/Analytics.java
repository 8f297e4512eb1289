/*
 * Stand-in for the analytics service's rating record: written to the log.
 */
package com.fast.clean.stats.core;

import android.util.Log;

public class Analytics {

    private static final Analytics sInstance = new Analytics();

    public static Analytics getInstance() {
        return sInstance;
    }

    public void recordRate() {
        Log.i("Analytics", "event rate");
    }
}
