package com.fast.clean.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fast.clean.CleanerApp;

/**
 * The app's own key/value flags, kept in the default shared preferences.
 */
public class PreferenceStore {

    private static volatile PreferenceStore sInstance;

    private PreferenceStore() {
    }

    /** The app's current preferences file (looked up each time; Android keeps it cached). */
    private SharedPreferences prefs() {
        Context context = CleanerApp.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance() {
        if (sInstance == null) {
            synchronized (PreferenceStore.class) {
                if (sInstance == null) {
                    sInstance = new PreferenceStore();
                }
            }
        }
        return sInstance;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** The stored text, "" when unset. */
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
