package com.fast.clean.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fast.clean.CleanerApp;

/**
 * The app's own key/value flags, kept in the default shared preferences.
 */
public class PreferenceStore {

    private static volatile PreferenceStore sInstance;

    private final SharedPreferences mPrefs;

    private PreferenceStore(Context context) {
        mPrefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance() {
        if (sInstance == null) {
            synchronized (PreferenceStore.class) {
                if (sInstance == null) {
                    sInstance = new PreferenceStore(CleanerApp.getContext());
                }
            }
        }
        return sInstance;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    // The keys that the decoder hides are all the empty string in this build, so one key may hold
    // a value of another type: such a value reads as the default.

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return mPrefs.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        try {
            return mPrefs.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        try {
            return mPrefs.getLong(key, 0L);
        } catch (ClassCastException e) {
            return 0L;
        }
    }
}
