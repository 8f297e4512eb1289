/*
 * Builds on BoostDevice. A system app is installed with FLAG_SYSTEM and added to the running
 * processes, and then daily usage is recorded for several apps through use. Tests can add more
 * usage with use after run.
 */
package com.fast.clean.run.setup;

import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * BoostDevice's running apps, plus a running system app, and the last day's use: Maps 60, Mail 20,
 * Music 10 and the system app 10 minutes in front (Chat none).
 */
public class SaverDevice implements Runnable {

    public static final String SYSTEM_APP = "com.example.systemui";

    @Override
    public void run() {
        new BoostDevice().run();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = SYSTEM_APP;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = SYSTEM_APP;
        info.applicationInfo.nonLocalizedLabel = "System UI";
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(info);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The list is copied so BoostDevice's processes stay in it when the system app is appended
        // and the whole list is set back.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(am.getRunningAppProcesses());
        processes.add(new ActivityManager.RunningAppProcessInfo(SYSTEM_APP, 2000, new String[]{SYSTEM_APP}));
        shadowOf(am).setProcesses(processes);
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // These indexes pick packages from BoostDevice.APPS by position, so reordering that table
        // changes which app gets which minutes.
        use(usm, BoostDevice.APPS[1][0], 60);
        use(usm, BoostDevice.APPS[0][0], 20);
        use(usm, BoostDevice.APPS[2][0], 10);
        use(usm, SYSTEM_APP, 10);
    }

    /**
     * Adds one daily record for pkg spanning from an hour ago to a minute ago. The foreground time
     * is minutes × 60,000 ms, computed as a long, so 60 gives 3,600,000. Each call adds a further
     * record rather than replacing one.
     */
    public static void use(UsageStatsManager usm, String pkg, int minutes) {
        long now = System.currentTimeMillis();
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder()
                .setPackageName(pkg).setFirstTimeStamp(now - 3600_000).setLastTimeStamp(now - 60_000)
                .setTotalTimeInForeground(minutes * 60_000L).build());
    }
}
