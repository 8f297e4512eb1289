package com.fast.clean.ui.ab;

import android.app.Activity;
import android.content.Intent;

import com.fast.clean.ui.notificationcleaner.notificationclean.NotificationCleanerActivity;
import com.fast.clean.ui.permissionguide.NotificationGuideActivity;
import com.fast.clean.utils.AnalyticsUtils;
import com.fast.clean.utils.UsageAccessUtils;

/**
 * Launches the reminder screens and reports their events.
 */
public class ActivityLauncher {

    private static final ActivityLauncher sInstance = new ActivityLauncher();

    public static ActivityLauncher getInstance() {
        return sInstance;
    }

    /**
     * Opens the notification cleaner, or its guide while the app lacks notification access, as the
     * home entries do.
     */
    public void cleanNotification(Activity activity, String displayLocation, boolean isClick) {
        Class<?> screen = UsageAccessUtils.hasNotificationAccess(activity)
                ? NotificationCleanerActivity.class : NotificationGuideActivity.class;
        activity.startActivity(new Intent(activity, screen));
        AnalyticsUtils.EventReporter.report(activity, "notification_clean_open",
                displayLocation + (isClick ? " click" : " show"));
    }

    public void reportClick(String displayLocation) {
        AnalyticsUtils.EventReporter.logEvent("notification_clean_click", String.valueOf(displayLocation));
    }
}
