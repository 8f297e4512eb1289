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

    // The keys that the decoder hides are all the empty string in this build, so one key may hold
    // a value of another type: such a value reads as the default.

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs().getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        try {
            return prefs().getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        try {
            return prefs().getLong(key, 0L);
        } catch (ClassCastException e) {
            return 0L;
        }
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** The stored text, "" when unset. */
    public String getString(String key) {
        try {
            return prefs().getString(key, "");
        } catch (ClassCastException e) {
            return "";
        }
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
