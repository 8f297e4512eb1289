/*
 * Stand-in for the remote config service: each value is the documented default that
 * res/values/config.xml holds.
 */
package com.fast.clean.utils.config;

import android.content.res.Resources;

import com.fast.clean.CleanerApp;
import com.fast.cleaner.cpu.cool.powerful.R;

public class FeatureFlags {

    private static Resources res() {
        return CleanerApp.getContext().getResources();
    }

    /** The reminder A/B policy (JSON). */
    public static String getAbConfig() {
        return res().getString(R.string.ab_config);
    }

    /** The auto-clean reminder's policy (JSON). */
    public static String getAcConfig() {
        return res().getString(R.string.ac_config);
    }

    /** The uninstall reminder's policy (JSON). */
    public static String getAppUninstallConfig() {
        return res().getString(R.string.app_uninstall_config);
    }

    /** The charge reminder's policy (JSON). */
    public static String getBatteryConfig() {
        return res().getString(R.string.battery_config);
    }

    /** Whether the open ad may be shown at the consent screen. */
    public static boolean isEnabled() {
        return res().getBoolean(R.bool.ff_enabled);
    }

    /** How long the storage permission dialog counts down, in ms. */
    public static long getRemindTime() {
        return res().getInteger(R.integer.ff_remind_time_ms);
    }

    /** Whether the storage permission dialog goes on by itself when its countdown ends. */
    public static boolean shouldAutoCancel() {
        return res().getBoolean(R.bool.ff_auto_cancel);
    }

    /** How long the consent screen's scan animation runs, in ms. */
    public static long getDuration() {
        return res().getInteger(R.integer.ff_scan_duration_ms);
    }

    /** Whether the rating dialog is the new one (animated faces and a submit button). */
    public static boolean isNewDialogEnabled() {
        return res().getBoolean(R.bool.ff_new_rate_dialog);
    }

    /** How long (ms) the security scan waits for the cloud scan to start before it scans locally; 0 or less scans locally at once. */
    public static long getScanDelay() {
        return res().getInteger(R.integer.scan_delay);
    }

    /** How often the security result counts as shown for its interstitial. */
    public static int getInterstitialLimit() {
        return res().getInteger(R.integer.interstitial_limit);
    }
}
