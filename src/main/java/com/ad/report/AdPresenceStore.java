/*
 * Keeps float values in a private preferences file named "ad_presence", behind one shared
 * instance. init must run before getFloat or putFloat, because both use the prefs field that only
 * init sets.
 */
package com.ad.report;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad revenue totals, kept in their own preferences file.
 */
public class AdPresenceStore {

    private static final AdPresenceStore sInstance = new AdPresenceStore();

    private SharedPreferences prefs;

    public static AdPresenceStore getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ad_presence", Context.MODE_PRIVATE);
    }

    public float getFloat(String key, Number defValue) {
        // The default may be any Number and is narrowed to float, so a Double default such as 0.1
        // is stored and returned at float precision.
        return prefs.getFloat(key, defValue.floatValue());
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }
}
