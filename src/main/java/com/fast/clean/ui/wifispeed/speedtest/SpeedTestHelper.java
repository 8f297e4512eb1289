package com.fast.clean.ui.wifispeed.speedtest;

import com.fast.clean.utils.PreferenceStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The Wi-Fi speed test: downloads the file at the test address and reports the speed in bytes per
 * second, while it runs and at the end, on a worker thread. The test address is a setting: the
 * PreferenceStore string {@link #KEY_TEST_URL}; when it is unset the download fails.
 */
public class SpeedTestHelper {

    /** PreferenceStore key of the test address (the URL of a file to download). */
    public static final String KEY_TEST_URL = "speed_test_url";

    private static final long UPDATE_INTERVAL_NS = 200_000_000L;

    public interface SpeedTestListener {
        void onDownloadError();

        void onDownloadResult(long bytesPerSecond);

        void onDownloadSpeedUpdate(long bytesPerSecond);
    }

    public static void startTest(final SpeedTestListener listener) {
        final String address = PreferenceStore.getInstance().getString(KEY_TEST_URL);
        new Thread(() -> download(address, listener), "speed-test").start();
    }

    private static void download(String address, SpeedTestListener listener) {
        long total = 0;
        long start;
        try {
            URLConnection connection = new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                start = System.nanoTime();
                long lastUpdate = start;
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    total += read;
                    long now = System.nanoTime();
                    if (now - lastUpdate >= UPDATE_INTERVAL_NS) {
                        lastUpdate = now;
                        listener.onDownloadSpeedUpdate(speed(total, now - start));
                    }
                }
            }
        } catch (IOException e) {
            listener.onDownloadError();
            return;
        }
        listener.onDownloadResult(speed(total, System.nanoTime() - start));
    }

    private static long speed(long bytes, long nanos) {
        return bytes * 1_000_000_000L / Math.max(nanos, 1);
    }
}
