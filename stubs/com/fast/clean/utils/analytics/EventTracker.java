/*
 * Stand-in for the analytics service's named events: each is written to the log.
 */
package com.fast.clean.utils.analytics;

import android.content.Context;
import android.util.Log;

public class EventTracker {

    private static void log(String event) {
        Log.i("EventTracker", "event " + event);
    }

    public static void logUsageSettingsOpened(Context context) {
        log("usage_settings_opened");
    }

    public static void logUsageSettingsUnavailable(Context context) {
        log("usage_settings_unavailable");
    }

    public static void logJunkGuideAllowClick(Context context) {
        log("junk_guide_allow_click");
    }

    public static void logJunkPermissionGranted(Context context) {
        log("junk_permission_granted");
    }

    public static void logNotificationSettingsOpened(Context context) {
        log("notification_settings_opened");
    }

    public static void logNotificationSettingsUnavailable(Context context) {
        log("notification_settings_unavailable");
    }

    public static void logNotificationPermissionGranted(Context context) {
        log("notification_permission_granted");
    }

    public static void logNotificationGuideAllowClick(Context context) {
        log("notification_guide_allow_click");
    }

    public static void trackShakeBoostOff(Context context) {
        log("shake_boost_off");
    }
}
