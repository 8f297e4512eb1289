package com.fast.clean.data.analytics;

import android.util.Log;

import com.fast.clean.utils.PreferenceStore;

/**
 * Counters kept in the app's preferences; trackSaverScreen stands in for the analytics service and
 * writes to the log.
 */
public class Analytics {
    static final String KEY_SHOW_COUNT = "security_result_show_count";

    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /** How often the security result was shown within the interstitial limit. */
    public int getShowCount() {
        return PreferenceStore.getInstance().getInt(KEY_SHOW_COUNT, 0);
    }

    public void increaseShowCount() {
        PreferenceStore.getInstance().putInt(KEY_SHOW_COUNT, getShowCount() + 1);
    }

    public void trackSaverScreen() {
        Log.i("Analytics", "screen saver");
    }
}
