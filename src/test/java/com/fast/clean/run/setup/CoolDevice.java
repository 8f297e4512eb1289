package com.fast.clean.run.setup;

import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * BoostDevice's running apps, and a warm battery (41.5 °C) at 35 % as the sticky battery broadcast.
 * Animation frames follow the run's clock only, so each screen shows the cooling as it stands.
 */
public class CoolDevice implements Runnable {

    @Override
    public void run() {
        new BoostDevice().run();
        ShadowChoreographer.setPaused(true);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 415)
                .putExtra(BatteryManager.EXTRA_LEVEL, 35)
                .putExtra(BatteryManager.EXTRA_SCALE, 100);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
    }
}
