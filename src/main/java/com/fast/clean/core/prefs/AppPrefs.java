package com.fast.clean.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.fast.clean.CleanerApp;

/**
 * The app's settings and records, kept in the "settings" file that the settings screens write.
 */
public class AppPrefs {

    private static final String KEY_NOTIFICATION_CLEAN = "notification_clean_enable";
    private static final String KEY_LAST_JUNK_CLEAN_TIME = "last_junk_clean_time";
    private static final String KEY_TOTAL_JUNK_SIZE = "total_junk_size";
    private static final String KEY_TOTAL_BOOSTED_MEMORY = "total_boosted_memory";
    private static final String KEY_LAST_BOOSTED_MEMORY = "last_boosted_memory";
    private static final String KEY_LAST_BOOST_TIME = "last_boost_time";
    /** A boost counts as recent for this long (3 minutes). */
    private static final long RECENT_BOOST_MS = 180000;

    private static volatile AppPrefs sInstance;

    private AppPrefs() {
    }

    /** The app's current preferences file (looked up each time; Android keeps it cached). */
    private SharedPreferences prefs() {
        Context context = CleanerApp.getContext();
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static AppPrefs getInstance() {
        if (sInstance == null) {
            synchronized (AppPrefs.class) {
                if (sInstance == null) {
                    sInstance = new AppPrefs();
                }
            }
        }
        return sInstance;
    }

    public boolean isNotificationCleanEnabled() {
        return prefs().getBoolean(KEY_NOTIFICATION_CLEAN, false);
    }

    /** The Wi-Fi settings' switch: test the speed when the device joins Wi-Fi. */
    public boolean isWifiScanEnabled() {
        return prefs().getBoolean("enable_wifi_scan", true);
    }

    /** The last measured Wi-Fi speed in bytes per second. */
    public void setLastSpeed(long bytesPerSecond) {
        prefs().edit().putLong("last_wifi_speed", bytesPerSecond).apply();
    }

    public void setNotificationCleanEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_NOTIFICATION_CLEAN, enabled).apply();
    }

    /** The time (ms) of the last junk clean, 0 when none. */
    public long getLastJunkCleanTime() {
        return prefs().getLong(KEY_LAST_JUNK_CLEAN_TIME, 0);
    }

    /** The bytes of junk cleaned so far. */
    public long getTotalJunkSize() {
        return prefs().getLong(KEY_TOTAL_JUNK_SIZE, 0);
    }

    /** Records a junk clean: adds its bytes to the total and keeps its time. */
    public void addJunkCleaned(long bytes, long time) {
        prefs().edit().putLong(KEY_TOTAL_JUNK_SIZE, getTotalJunkSize() + bytes)
                .putLong(KEY_LAST_JUNK_CLEAN_TIME, time).apply();
    }

    /** The bytes of memory freed by all boosts. */
    public long getTotalBoostedMemory() {
        return prefs().getLong(KEY_TOTAL_BOOSTED_MEMORY, 0);
    }

    public void setTotalBoostedMemory(long bytes) {
        prefs().edit().putLong(KEY_TOTAL_BOOSTED_MEMORY, bytes).apply();
    }

    /** Records the bytes freed by the boost that just ended, and its time. */
    public void setLastBoostedMemory(long bytes) {
        prefs().edit().putLong(KEY_LAST_BOOSTED_MEMORY, bytes)
                .putLong(KEY_LAST_BOOST_TIME, System.currentTimeMillis()).apply();
    }

    public boolean isBoostedRecently() {
        return System.currentTimeMillis() - prefs().getLong(KEY_LAST_BOOST_TIME, 0) < RECENT_BOOST_MS;
    }

    // The switches of the settings screen (preference xml e); the defaults match the xml's.

    public boolean isNotificationEnabled() {
        return prefs().getBoolean("enable_notification", true);
    }

    public boolean isShakeBoostEnabled() {
        return prefs().getBoolean("shake_boost_enable", false);
    }

    public boolean isUninstallCleanEnabled() {
        return prefs().getBoolean("uninstall_clean_enable", true);
    }

    public boolean isAppLockEnabled() {
        return prefs().getBoolean("install_applock_enable", true);
    }

    public boolean isAutoBoostEnabled() {
        return prefs().getBoolean("enable_auto_boost", false);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** The settings' temperature unit: "0" Celsius (the default), "1" Fahrenheit. */
    public String getTempUnit() {
        return prefs().getString("temp_unit", "0");
    }
}
