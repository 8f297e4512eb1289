/*
 * Reacts to connectivity broadcasts by tracking whether Wi-Fi is connected, and acts only on the
 * change from not connected to connected. On that change, and only when the Wi-Fi scan setting is
 * on, it starts a download speed test on a worker thread. The final speed is posted back to the
 * main thread, where an ad is loaded for the "wifi_monitor" key with a callback that carries the
 * speed. Errors and progress updates from the test are ignored.
 */
package com.fast.clean.ui.wifispeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.fast.clean.ads.AdHelper;
import com.fast.clean.core.prefs.AppPrefs;
import com.fast.clean.ui.wifispeed.speedtest.SpeedTestHelper;

/**
 * Registered by CleanerApp for connectivity changes. When the device joins a Wi-Fi network and the
 * enable_wifi_scan setting is on, it measures the download speed and loads an ad with
 * WifiSpeedAdCallback, which gets the speed.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Last seen Wi-Fi state, kept per receiver instance. It starts false, so the first broadcast
     * with Wi-Fi up counts as a join.
     */
    private boolean wifiConnected;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Computed from the old state before the next line overwrites it; swapping the two lines
        // would make joined always false.
        boolean joined = wifi != null && wifi.isConnected() && !wifiConnected;
        wifiConnected = wifi != null && wifi.isConnected();
        if (!joined || !AppPrefs.getInstance().isWifiScanEnabled()) {
            return;
        }
        // The application context outlives this broadcast, unlike the context passed in.
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        SpeedTestHelper.startTest(new SpeedTestHelper.SpeedTestListener() {
            @Override
            public void onDownloadError() {
            }

            @Override
            public void onDownloadResult(long bytesPerSecond) {
                // The result arrives on the speed-test thread, so the ad load is posted to the
                // main looper.
                handler.post(() -> AdHelper.loadAd(appContext, "wifi_monitor",
                        new WifiSpeedAdCallback(NetBroadcastReceiver.this, appContext, bytesPerSecond)));
            }

            @Override
            public void onDownloadSpeedUpdate(long bytesPerSecond) {
            }
        });
    }
}
