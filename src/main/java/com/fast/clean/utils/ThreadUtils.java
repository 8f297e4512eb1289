/*
 * Runs submitted tasks one at a time, in submission order, on a single shared background thread.
 */
package com.fast.clean.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Work off the main thread. */
public class ThreadUtils {

    /**
     * A long task delays every task queued after it.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    public static void runOnBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
