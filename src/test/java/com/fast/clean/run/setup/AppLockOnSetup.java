package com.fast.clean.run.setup;

import androidx.work.Data;

import com.fast.clean.ui.applock.worker.LockLockMasterWorker;
import com.fast.clean.utils.work.WorkScheduler;

/** Turns the app lock on as the settings' lock switch does (its key is hidden, so the run does it here). */
public class AppLockOnSetup implements Runnable {
    @Override
    public void run() {
        WorkScheduler.schedulePeriodic(LockLockMasterWorker.class, new Data.Builder().putBoolean("", false).build());
    }
}
