package com.fast.clean.core.notification;

import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.fast.clean.core.prefs.AppPrefs;
import com.fast.clean.data.db.model.notificationcleaner.NotificationCleanDao;

/**
 * The notification listener that the notification access is granted to. While cleaning is on, it
 * clears each posted notification of an app that is not marked white and keeps it for the
 * cleaner's screen.
 */
public class NotificationCleanService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!AppPrefs.getInstance().isNotificationCleanEnabled()
                || getPackageName().equals(sbn.getPackageName()) || !sbn.isClearable()) {
            return;
        }
        NotificationCleanDao dao = new NotificationCleanDao(this);
        if (dao.isWhite(sbn.getPackageName())) {
            return;
        }
        Notification notification = sbn.getNotification();
        CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        dao.addCleaned(new NotificationCleanDao.CleanedNotification(sbn.getPackageName(),
                title == null ? null : title.toString(), text == null ? null : text.toString(), sbn.getPostTime()));
        cancelNotification(sbn.getKey());
    }
}
