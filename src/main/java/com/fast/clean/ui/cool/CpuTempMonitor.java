/*
 * Reads the CPU temperature as the highest value among the kernel's thermal zones. When no zone
 * gives a positive reading, it falls back to the temperature in the sticky battery broadcast.
 * refresh posts the reading as a TempEvent for EventBus subscribers.
 */
package com.fast.clean.ui.cool;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.fast.clean.CleanerApp;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The CPU temperature in degrees Celsius: from the thermal zones, else the battery's.
 */
public class CpuTempMonitor {

    private static final CpuTempMonitor INSTANCE = new CpuTempMonitor();

    public static CpuTempMonitor getInstance() {
        return INSTANCE;
    }

    public float getCpuTemp() {
        File[] zones = new File("/sys/class/thermal").listFiles((dir, name) -> name.startsWith("thermal_zone"));
        if (zones != null) {
            float max = 0;
            for (File zone : zones) {
                // A zone file that can't be read or parsed counts as 0, so it never wins the
                // maximum.
                float value = readNumber(new File(zone, "temp"));
                // Most zones report millidegrees.
                max = Math.max(max, value > 1000 ? value / 1000 : value);
            }
            if (max > 0) {
                return max;
            }
        }
        Intent battery = CleanerApp.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_TEMPERATURE is in tenths of a degree, so 352 becomes 35.2; with no sticky
        // broadcast the result is 0.
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    /** Reads the temperature again and posts it as a TempEvent. */
    public void refresh() {
        EventBus.getDefault().post(new TempEvent(getCpuTemp()));
    }

    private static float readNumber(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return Float.parseFloat(reader.readLine().trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
