/*
 * Keeps one boolean flag in the shared PreferenceStore under a fixed key; isAlertDismissed reads
 * it and setAlertDismissed overwrites it, so both methods share that single stored value.
 */
package com.fast.clean.feature.photo.util;

import com.fast.clean.utils.PreferenceStore;

/**
 * Whether the user has dismissed the photo vault's alert row.
 */
public class AlertPreferences {

    private static final String KEY_ALERT_DISMISSED = "photo_alert_dismissed";

    public static boolean isAlertDismissed() {
        return PreferenceStore.getInstance().getBoolean(KEY_ALERT_DISMISSED);
    }

    public static void setAlertDismissed(boolean dismissed) {
        PreferenceStore.getInstance().putBoolean(KEY_ALERT_DISMISSED, dismissed);
    }
}
