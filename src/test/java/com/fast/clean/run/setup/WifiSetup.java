/*
 * Fakes a joined Wi-Fi network and a local download target for the speed test. run starts an HTTP
 * server that serves 8 << 20 = 8,388,608 bytes with no pause and stores its URL in the app's
 * preferences. It then joins "HomeNet" at RSSI -55 as a saved network. Other setups call the
 * static helpers with their own values.
 */
package com.fast.clean.run.setup;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fast.clean.ui.wifispeed.speedtest.SpeedTestHelper;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.robolectric.Shadows.shadowOf;

/**
 * -Drun.setup: the device has joined the WPA2 Wi-Fi "HomeNet" (RSSI -55), and the speed test
 * address points at an HTTP server on 127.0.0.1 that serves 8 MB.
 */
public class WifiSetup implements Runnable {

    @Override
    public void run() {
        setTestUrl(startServer(8 << 20, 0));
        joinWifi(-55, true);
    }

    /** Serves the given bytes at /file on 127.0.0.1 (ephemeral port), pausing delayMs halfway. */
    public static HttpServer startServer(int bytes, int delayMs) {
        try {
            // Port 0 lets the system pick a free port, which is read back later through
            // getAddress; a backlog of 0 takes the system default.
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/file", exchange -> {
                // The fixed length makes the client expect exactly bytes. The two writes sum to it
                // even for odd counts: 5 gives 2 and then 3.
                exchange.sendResponseHeaders(200, bytes);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(new byte[bytes / 2]);
                    // Flushed before the pause, so the client receives the first half and then
                    // waits delayMs for the rest.
                    out.flush();
                    Thread.sleep(delayMs);
                    out.write(new byte[bytes - bytes / 2]);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the stream still closes, and the response ends
                    // short.
                    Thread.currentThread().interrupt();
                }
            });
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Stores the server's loopback address and port under the speed test key, in the preferences
     * file named after the package plus "_preferences". commit writes synchronously, so the value
     * is present before an activity reads it.
     */
    public static void setTestUrl(HttpServer server) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString(SpeedTestHelper.KEY_TEST_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/file")
                .commit();
    }

    /** Connects Wi-Fi "HomeNet" with the RSSI; configured: it is in the saved networks as WPA2. */
    public static void joinWifi(int rssi, boolean configured) {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"HomeNet\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setRssi(rssi);
        // When configured is false, nothing is added to the saved networks and the info carries id
        // 7 instead of an id returned by addNetwork.
        shadowOf(info).setNetworkId(configured ? wm.addNetwork(config) : 7);
        shadowOf(wm).setConnectionInfo(info);
        setWifiConnected(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, true);
    }

    public static void setWifiConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                        : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Both the per-type entry and the active network are set, so code that asks either way
        // sees the same state.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        shadowOf(cm).setActiveNetworkInfo(info);
    }
}
