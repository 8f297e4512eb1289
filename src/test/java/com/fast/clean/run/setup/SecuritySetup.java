package com.fast.clean.run.setup;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * -Drun.setup: three apps from the store (one, Flashlight Pro, is in the antivirus stand-in's
 * table as malicious), one from the package installer (an unknown source), adb on, and the
 * phone on the open Wi-Fi "CafeFree".
 */
public class SecuritySetup implements Runnable {

    @Override
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        InstalledAppsSetup.install("com.example.flashlight.pro", "Flashlight Pro", "3.1", 1_650_000_000_000L, 2_000_000, false);
        InstalledAppsSetup.install("com.example.notes", "Notes", "2.4.1", 1_600_000_000_000L, 3_500_000, false);
        InstalledAppsSetup.install("org.example.maps", "Maps Lite", "7.12", 1_700_000_000_000L, 800_000, false);
        InstalledAppsSetup.install("com.example.sideload.game", "Sideload Game", "0.9", 1_710_000_000_000L, 5_000_000, false);
        for (String pkg : new String[]{"com.example.flashlight.pro", "com.example.notes", "org.example.maps"}) {
            app.getPackageManager().setInstallerPackageName(pkg, "com.android.vending");
        }
        app.getPackageManager().setInstallerPackageName("com.example.sideload.game", "com.google.android.packageinstaller");
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        joinOpenWifi(app);
    }

    /** Joins the saved Wi-Fi "CafeFree" that has no password. */
    public static void joinOpenWifi(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"CafeFree\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("CafeFree");
        shadowOf(info).setNetworkId(wm.addNetwork(config));
        shadowOf(wm).setConnectionInfo(info);
        WifiSetup.setWifiConnected(true);
    }
}
