/*
 * Enqueues or cancels periodic work under the worker's class name as a unique work name, so each
 * class has at most one periodic job. The job repeats at the shortest period WorkManager allows.
 * For the app lock worker it also records in PreferenceStore whether its work is scheduled, so
 * that flag follows each schedule and cancel call.
 */
package com.fast.clean.utils.work;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.fast.clean.CleanerApp;
import com.fast.clean.ui.applock.worker.LockLockMasterWorker;
import com.fast.clean.utils.PreferenceStore;

import java.util.concurrent.TimeUnit;

/** Schedules the app's periodic work, one unique work per worker class. */
public class WorkScheduler {

    public static void schedulePeriodic(Class<? extends ListenableWorker> cls, Data data) {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(cls,
                PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS)
                .setInputData(data).build();
        WorkManager.getInstance(CleanerApp.getContext())
                .enqueueUniquePeriodicWork(cls.getName(), ExistingPeriodicWorkPolicy.REPLACE, request);
        keepState(cls, true);
    }

    public static void cancelPeriodic(Class<?> cls) {
        WorkManager.getInstance(CleanerApp.getContext()).cancelUniqueWork(cls.getName());
        keepState(cls, false);
    }

    private static void keepState(Class<?> cls, boolean on) {
        // Only the app lock worker has a stored state; other classes leave the preferences
        // untouched.
        if (cls == LockLockMasterWorker.class) {
            PreferenceStore.getInstance().putBoolean(LockLockMasterWorker.APP_LOCK_STATE, on);
        }
    }
}
