/*
 * Keeps one shared entry list. refresh rebuilds it on an io thread, swaps the new list in whole,
 * then posts the completion event. read adds up each package's foreground time over the past day,
 * turns the totals into percent shares and sorts the most used first.
 */
package com.fast.clean.ui.saver;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.fast.clean.CleanerApp;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * Each app's share of the device's use over the last day, from the usage statistics (needs usage
 * access; without it there are no entries). refresh() reads them again and posts ScanCompleteEvent.
 */
public class BatteryUsageTracker {

    private static final long DAY_MS = 24 * 60 * 60 * 1000L;
    private static final BatteryUsageTracker INSTANCE = new BatteryUsageTracker();

    /**
     * volatile, so a list assigned on the io thread is seen by other threads. This class replaces
     * the list rather than changing it.
     */
    private volatile List<BatteryUsageEntry> entries = new ArrayList<>();

    public static BatteryUsageTracker getInstance() {
        return INSTANCE;
    }

    public List<BatteryUsageEntry> getEntries() {
        return entries;
    }

    public void refresh() {
        Schedulers.io().scheduleDirect(() -> {
            entries = read(CleanerApp.getContext());
            // The event is posted from the io thread; subscribers that touch views need a
            // main-thread mode.
            EventBus.getDefault().post(new ScanCompleteEvent());
        });
    }

    private static List<BatteryUsageEntry> read(Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // Daily buckets can give one package several records, which the map adds up.
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - DAY_MS, now);
        Map<String, Long> foreground = new HashMap<>();
        long total = 0;
        if (stats != null) {
            for (UsageStats stat : stats) {
                String pkg = stat.getPackageName();
                // Skipping zero times keeps total above 0 whenever the map has entries, so the
                // share never divides by zero.
                if (pkg.equals(context.getPackageName()) || stat.getTotalTimeInForeground() <= 0) {
                    continue;
                }
                Long sum = foreground.get(pkg);
                foreground.put(pkg, (sum == null ? 0 : sum) + stat.getTotalTimeInForeground());
                total += stat.getTotalTimeInForeground();
            }
        }
        PackageManager pm = context.getPackageManager();
        List<BatteryUsageEntry> list = new ArrayList<>();
        for (Map.Entry<String, Long> use : foreground.entrySet()) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(use.getKey(), 0);
                boolean system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                list.add(new BatteryUsageEntry(use.getKey(), pm.getApplicationLabel(info), info.loadIcon(pm), system,
                        use.getValue(), use.getValue() * 100.0 / total));
            } catch (PackageManager.NameNotFoundException ignored) {
                // Uninstalled since: not shown.
            }
        }
        Collections.sort(list);
        return list;
    }
}
