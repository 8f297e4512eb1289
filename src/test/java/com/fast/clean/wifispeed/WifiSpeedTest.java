/*
 * Checks the Wi-Fi speed screens, the speed helper and the Wi-Fi settings switch under
 * Robolectric. WifiSetup starts a local HTTP server for the download, points the speed test at it
 * and fakes the joined network with a signal level and connection state. The download runs off the
 * main thread and posts back to it, so await() alternates idling the main looper with real sleeps
 * until a condition holds. tearDown stops the server after each test that started one.
 */
package com.fast.clean.wifispeed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.PreferenceFragmentCompat;

import com.fast.clean.core.prefs.AppPrefs;
import com.fast.clean.run.setup.WifiSetup;
import com.fast.clean.ui.wifispeed.WiFiSpeedTestActivity;
import com.fast.clean.ui.wifispeed.WiFiSpeedTestActivity3;
import com.fast.clean.ui.wifispeed.WifiSettingsActivity;
import com.fast.clean.ui.wifispeed.speedtest.SpeedTestHelper;
import com.fast.cleaner.cpu.cool.powerful.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiSpeedTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by tests that serve a download; null otherwise, which tearDown checks.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            // A zero delay closes the server at once without waiting for open exchanges.
            server.stop(0);
        }
    }

    /**
     * Polls up to 300 times with 20 ms sleeps, about six seconds of real time, idling the main
     * looper each pass so results posted from the download thread get delivered. Returns false if
     * the condition never holds.
     */
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Writes the enable_wifi_scan key that AppPrefs.isWifiScanEnabled reflects, as the settings
     * switch test shows.
     */
    private void setScanEnabled(boolean enabled) {
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("enable_wifi_scan", enabled).commit();
    }

    @Test
    public void speedTestShowsNetworkSpeedAndSignalAndOpensSettings() throws Exception {
        // Serves a 1 << 20 = 1,048,576 byte body with no pause.
        server = WifiSetup.startServer(1 << 20, 0);
        WifiSetup.setTestUrl(server);
        // Signal level -55, which the screen reports with the vu string; the weaker -85 in the
        // next test gets vi.
        WifiSetup.joinWifi(-55, true);
        WiFiSpeedTestActivity3 a = Robolectric.setupActivity(WiFiSpeedTestActivity3.class);
        TextView status = a.findViewById(R.id.a0i);
        // Waits until the status reads the vo string, then checks its colour, the result panel,
        // and the network name, signal and speed texts.
        assertTrue(await(() -> status.getText().toString().equals(a.getString(R.string.vo))));
        assertEquals(a.getColor(R.color.bq), status.getCurrentTextColor());
        assertEquals(View.VISIBLE, a.findViewById(R.id.j6).getVisibility());
        assertEquals("HomeNet", text(a, R.id.a03));
        assertEquals(a.getString(R.string.vu), text(a, R.id.a05));
        // The speed must read as digits, a dot, digits and Mb/s, for example 12.34Mb/s; the text
        // itself is the failure message.
        assertTrue(text(a, R.id.a04), text(a, R.id.a04).matches("\\d+\\.\\d+Mb/s"));

        a.findViewById(R.id.j5).performClick();
        assertEquals(WifiSettingsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.jd).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedDownloadShowsFailureAndWeakSignalOnTheOlderScreen() throws Exception {
        // No server is started here, so the download fails: the status turns to vm in the bp
        // colour and the speed text to vf.
        WifiSetup.joinWifi(-85, false);
        WiFiSpeedTestActivity a = Robolectric.setupActivity(WiFiSpeedTestActivity.class);
        TextView status = a.findViewById(R.id.a0i);
        assertTrue(await(() -> status.getText().toString().equals(a.getString(R.string.vm))));
        assertEquals(a.getColor(R.color.bp), status.getCurrentTextColor());
        assertEquals(a.getString(R.string.vf), text(a, R.id.a04));
        assertEquals(a.getString(R.string.vi), text(a, R.id.a05));
    }

    @Test
    public void speedIsBytesOverTheDownloadTime() throws Exception {
        server = WifiSetup.startServer(1 << 20, 500);
        WifiSetup.setTestUrl(server);
        // A CopyOnWriteArrayList, so updates added from the helper's callback thread are seen by
        // the isEmpty check on the test thread.
        List<Long> updates = new CopyOnWriteArrayList<>();
        // A one-element array, so the anonymous listener can write it; -1 means no callback yet
        // and -2 an error.
        long[] result = {-1};
        SpeedTestHelper.startTest(new SpeedTestHelper.SpeedTestListener() {
            @Override
            public void onDownloadError() {
                result[0] = -2;
            }

            @Override
            public void onDownloadResult(long bytesPerSecond) {
                result[0] = bytesPerSecond;
            }

            @Override
            public void onDownloadSpeedUpdate(long bytesPerSecond) {
                updates.add(bytesPerSecond);
            }
        });
        assertTrue(await(() -> result[0] != -1));
        // 1 MB with a 0.5 s pause: about 2 MB/s at most, and at least one update while it ran.
        assertTrue(String.valueOf(result[0]), result[0] > 0 && result[0] <= (5 << 20) / 2);
        assertFalse(updates.isEmpty());
    }

    @Test
    public void settingsSwitchShowsOnlyWithWifiAndKeepsTheSetting() throws Exception {
        setScanEnabled(false);
        // Without the Wi-Fi system feature the switch is hidden.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, false);
        SwitchPreferenceCompat sw = openSettingsSwitch();
        assertFalse(sw.isVisible());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, true);
        // A new settings activity, so its fragment reads the changed feature flag.
        sw = openSettingsSwitch();
        assertTrue(sw.isVisible());
        assertFalse(sw.isChecked());
        // The switch starts unchecked from the false preference, and one click turns the setting
        // on in AppPrefs.
        sw.performClick();
        assertTrue(AppPrefs.getInstance().isWifiScanEnabled());
    }

    /**
     * Builds a new WifiSettingsActivity on each call and returns the enable_wifi_scan switch from
     * its fragment, found by tag.
     */
    private SwitchPreferenceCompat openSettingsSwitch() {
        WifiSettingsActivity a = Robolectric.setupActivity(WifiSettingsActivity.class);
        PreferenceFragmentCompat f = (PreferenceFragmentCompat) a.getSupportFragmentManager()
                .findFragmentByTag("WifiSettingFragment");
        return f.findPreference("enable_wifi_scan");
    }

    @Test
    public void joiningWifiRunsTheSpeedTestOnlyWhenEnabled() throws Exception {
        server = WifiSetup.startServer(1 << 16, 0);
        WifiSetup.setTestUrl(server);
        // The same connectivity broadcast is sent each time; what follows depends on the Wi-Fi
        // state and scan setting at that moment.
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        setScanEnabled(false);
        WifiSetup.joinWifi(-55, true);
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        // Half a second of real time lets background work started by the broadcast post back
        // before the last idle; while scanning is off, no failure event may appear.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adFailureHeard());

        // A disconnected broadcast comes between the two joins, so the next connect follows a
        // disconnected state.
        WifiSetup.setWifiConnected(false);
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        setScanEnabled(true);
        WifiSetup.setWifiConnected(true);
        app.sendBroadcast(change);
        // The ad stand-in never loads an ad: WifiSpeedAdCallback hears the failure and stops.
        assertTrue(await(this::adFailureHeard));
        // Once the failure event is logged, no activity has been started.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /**
     * True once any log under the Analytics tag contains the wifi_monitor_wifi_ad_failure event
     * name.
     */
    private boolean adFailureHeard() {
        return ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(l -> l.msg.contains("wifi_monitor_wifi_ad_failure"));
    }
}
