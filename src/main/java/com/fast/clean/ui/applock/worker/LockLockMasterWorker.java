/*
 * Runs as a WorkManager job that finds which app was last moved to the foreground, using usage
 * events from the past hour. When that app is not this one and LockInfoDb marks it locked, it
 * starts the password screen with the package as EXTRA_PACKAGE. Each run checks once and reports
 * success whether or not it prompted.
 */
package com.fast.clean.ui.applock.worker;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fast.clean.ui.applock.databases.LockInfoDb;
import com.fast.clean.ui.applock.gui.LockDeleteSelfPasswordAct;

/** The app lock: shows the password screen when the app in the foreground is locked. */
public class LockLockMasterWorker extends Worker {

    /** PreferenceStore key that says whether the app lock is on. */
    public static final String APP_LOCK_STATE = "app_lock_state";

    /**
     * One hour in ms: 60 × 60 × 1000 = 3600000; an app last brought forward earlier than this is
     * not seen.
     */
    private static final long LOOK_BACK_MS = 60 * 60 * 1000L;

    public LockLockMasterWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        String pkg = getForegroundPackage(context);
        // This app is skipped so its own screens, the password prompt included, never trigger a
        // prompt.
        if (pkg != null && !pkg.equals(context.getPackageName()) && new LockInfoDb(context).isLocked(pkg)) {
            // NEW_TASK is needed because the start comes from the application context, not from an
            // activity.
            context.startActivity(new Intent(context, LockDeleteSelfPasswordAct.class)
                    .putExtra(LockDeleteSelfPasswordAct.EXTRA_PACKAGE, pkg)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return Result.success();
    }

    /** The package of the last activity moved to the foreground (needs usage access). */
    static String getForegroundPackage(Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - LOOK_BACK_MS, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String pkg = null;
        // Events are walked in order and each foreground move overwrites pkg, so the last one
        // wins; with no such event in the window the result stays null and no prompt is shown.
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                pkg = event.getPackageName();
            }
        }
        return pkg;
    }
}
