/*
 * Gives Robolectric's ActivityManager fixed memory figures, which getMemoryInfo then returns.
 */
package com.fast.clean.run.setup;

import android.app.ActivityManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** A device with 4 GB of memory, 1.5 GB of it available. */
public class MemorySetup implements Runnable {
    @Override
    public void run() {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4L << 30;
        // 3 << 29 is 3 × 2^29 = 1.5 × 2^30 = 1,610,612,736 bytes; 4L << 30 above is 4,294,967,296.
        info.availMem = 3L << 29;
        shadowOf(am).setMemoryInfo(info);
    }
}
