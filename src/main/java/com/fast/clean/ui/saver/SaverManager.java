/*
 * Reads the battery's last sticky broadcast on each call and works out the charge in percent.
 */
package com.fast.clean.ui.saver;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.fast.clean.CleanerApp;

/**
 * The battery's state, from its sticky broadcast.
 */
public class SaverManager {

    private static final SaverManager INSTANCE = new SaverManager();

    public static SaverManager getInstance() {
        return INSTANCE;
    }

    /** The battery level in percent, or -1 when unknown. */
    public int getBatteryLevel() {
        // A null receiver registers nothing; the call just returns the current sticky intent, or
        // null.
        Intent battery = CleanerApp.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer division rounds down: level 2 of scale 3 gives 66. A missing level or a scale of
        // 0 or less gives -1.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }
}
