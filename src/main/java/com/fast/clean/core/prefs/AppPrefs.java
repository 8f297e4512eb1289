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

    /** The Wi-Fi settings' switch: test the speed when the device joins Wi-Fi. */
    public boolean isWifiScanEnabled() {
        return mPrefs.getBoolean("enable_wifi_scan", true);
    }

    /** The last measured Wi-Fi speed in bytes per second. */
    public void setLastSpeed(long bytesPerSecond) {
        mPrefs.edit().putLong("last_wifi_speed", bytesPerSecond).apply();
    }

    public void setNotificationCleanEnabled(boolean enabled) {
        mPrefs.edit().putBoolean(KEY_NOTIFICATION_CLEAN, enabled).apply();
    }
}
