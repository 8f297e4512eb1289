package com.fast.clean.utils.context;

import android.content.pm.PackageManager;

import com.fast.clean.CleanerApp;
import com.fast.cleaner.cpu.cool.powerful.R;

public class AppContextUtils {

    /** Back does not leave the splash: it moves on by itself once its animation or consent is done. */
    public static boolean canExitSplash() {
        return false;
    }

    /** The Wi-Fi speed check can run only on a device with Wi-Fi. */
    public static boolean isWifiScanSupported() {
        return CleanerApp.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI);
    }

    /** Whether the speed test opens under its older name (config.xml use_legacy_wifi_screen). */
    public static boolean shouldUseLegacyActivity() {
        return CleanerApp.getContext().getResources().getBoolean(R.bool.use_legacy_wifi_screen);
    }
}
