package com.fast.clean.ui.ab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fast.clean.CleanerApp;
import com.fast.clean.core.store.Analytics;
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

    /** Starts a reminder screen from a receiver, records the prompt and reports it. */
    public void launch(Context context, String typeEvent, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Analytics.getInstance().recordPrompt();
        AnalyticsUtils.EventReporter.report(context, "remind_launch", typeEvent);
    }

    /** The suffix of a reminder screen's events: whether it was opened from its notification. */
    public String getEventKey(boolean hasExtra) {
        return hasExtra ? "_notification" : "_window";
    }

    /** Reports that a reminder was answered; the reminder cooldown counts from it. */
    public void reportEvent(String typeEvent) {
        Analytics.getInstance().recordCheck();
        AnalyticsUtils.EventReporter.report(CleanerApp.getContext(), "remind_done", typeEvent);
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
