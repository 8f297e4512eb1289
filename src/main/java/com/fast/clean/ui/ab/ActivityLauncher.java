package com.fast.clean.ui.ab;

/**
 * Launches the reminder screens and reports their events.
 */
public class ActivityLauncher {

    private static final ActivityLauncher sInstance = new ActivityLauncher();

    public static ActivityLauncher getInstance() {
        return sInstance;
    }
}
