package com.fast.clean.run.setup;

import android.os.Looper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * A device with no junk and no other running apps. Background work runs in line and RxJava's
 * timers on the main looper's clock.
 */
public class NoJunk implements Runnable {
    @Override
    public void run() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
    }
}
