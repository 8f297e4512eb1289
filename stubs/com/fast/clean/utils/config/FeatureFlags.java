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
}
