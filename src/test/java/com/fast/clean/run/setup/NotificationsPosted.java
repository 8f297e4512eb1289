/*
 * Prepares a notification-cleaning scene and then drives NotificationCleanService by hand. Two
 * apps are installed, access is granted, cleaning is enabled, News is white-listed, and the
 * service is created through Robolectric. Notifications are placed in the shadow listener's active
 * list, and each one is then handed to onNotificationPosted, so the service handles them as if the
 * system had delivered them.
 */
package com.fast.clean.run.setup;

import android.app.Application;
import android.app.Notification;
import android.service.notification.StatusBarNotification;

import com.fast.clean.core.notification.CleanNotifier;
import com.fast.clean.core.notification.NotificationCleanService;
import com.fast.clean.core.prefs.AppPrefs;
import com.fast.clean.data.db.model.notificationcleaner.NotificationCleanDao;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationListenerService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Two installed apps (Chat, News; News marked white), notification access granted, cleaning on
 * with its 4040 notification, then each app posts a notification to the listener.
 */
public class NotificationsPosted implements Runnable {
    /**
     * Kept static so a test can reach the service that handled the posts after run returns.
     */
    public static NotificationCleanService service;

    @Override
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        AppLockSetup.install(app, "com.example.chat", "Chat");
        AppLockSetup.install(app, "com.example.news", "News");
        NotificationGrantLater.grant();
        AppPrefs.getInstance().setNotificationCleanEnabled(true);
        CleanNotifier.getInstance(app).showNotification();
        new NotificationCleanDao(app).updateWhiteState("com.example.news", true);
        // Created after the grant, the enabled switch and the white mark, so all three already
        // hold when it handles the posts below.
        service = Robolectric.setupService(NotificationCleanService.class);
        ShadowNotificationListenerService shadow = shadowOf(service);
        post(app, shadow, "com.example.chat", 1, "Anna", "Are you coming tonight?");
        post(app, shadow, "com.example.news", 2, "Breaking", "Markets open higher");
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            service.onNotificationPosted(sbn);
        }
    }

    public static void post(Application app, ShadowNotificationListenerService shadow, String pkg, int id,
            String title, String text) {
        shadow.addActiveNotification(pkg, id, new Notification.Builder(app, "c")
                .setContentTitle(title).setContentText(text).setSmallIcon(android.R.drawable.ic_dialog_info).build());
    }
}
