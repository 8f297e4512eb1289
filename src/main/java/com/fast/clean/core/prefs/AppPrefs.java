package com.fast.clean.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.fast.clean.CleanerApp;

/**
 * The app's settings and records, kept in the "settings" file that the settings screens write.
 */
public class AppPrefs {

    private static final String KEY_NOTIFICATION_CLEAN = "notification_clean_enable";

    private static volatile AppPrefs sInstance;

    private final SharedPreferences mPrefs;

    private AppPrefs(Context context) {
        mPrefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static AppPrefs getInstance() {
        if (sInstance == null) {
            synchronized (AppPrefs.class) {
                if (sInstance == null) {
                    sInstance = new AppPrefs(CleanerApp.getContext());
                }
            }
        }
        return sInstance;
    }

    public boolean isNotificationCleanEnabled() {
        return mPrefs.getBoolean(KEY_NOTIFICATION_CLEAN, false);
    }

    public void setNotificationCleanEnabled(boolean enabled) {
        mPrefs.edit().putBoolean(KEY_NOTIFICATION_CLEAN, enabled).apply();
    }

    // The switches of the settings screen (preference xml e); the defaults match the xml's.

    public boolean isNotificationEnabled() {
        return mPrefs.getBoolean("enable_notification", true);
    }

    public boolean isShakeBoostEnabled() {
        return mPrefs.getBoolean("shake_boost_enable", false);
    }

    public boolean isUninstallCleanEnabled() {
        return mPrefs.getBoolean("uninstall_clean_enable", true);
    }

    public boolean isAppLockEnabled() {
        return mPrefs.getBoolean("install_applock_enable", true);
    }

    public boolean isAutoBoostEnabled() {
        return mPrefs.getBoolean("enable_auto_boost", false);
    }

    public void putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }
}
