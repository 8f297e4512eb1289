package com.fast.clean.run.setup;

/** Usage access off, and no usage access settings screen (Robolectric's default device). */
public class NoUsageAccess implements Runnable {
    @Override
    public void run() {
        UsageAccessLater.revoke();
    }
}
