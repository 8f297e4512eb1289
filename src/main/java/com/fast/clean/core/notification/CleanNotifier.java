/*
 * Posts a low-importance ongoing notification saying the notification cleaner is on; tapping it
 * opens NotificationCleanerActivity. There is one lazily created instance per process, built under
 * a lock and holding only the application context. showNotification can be called again, because
 * the channel is created idempotently and notify with the same id replaces the notification.
 */
package com.fast.clean.core.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fast.clean.ui.notificationcleaner.notificationclean.NotificationCleanerActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

/**
 * Posts the ongoing notification that says the notification cleaner is on; a tap opens the
 * cleaner's screen.
 */
public class CleanNotifier {

    /**
     * This value is both the notification id and the PendingIntent request code, so reposting
     * replaces the same notification and its intent.
     */
    public static final int NOTIFICATION_ID = 4040;
    private static final String CHANNEL_ID = "notification_cleaner";

    private static CleanNotifier sInstance;

    private final Context context;

    private CleanNotifier(Context context) {
        // Holds the application context so the long-lived singleton keeps no Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context builds the instance, and later arguments are ignored.
     */
    public static synchronized CleanNotifier getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CleanNotifier(context);
        }
        return sInstance;
    }

    public void showNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating an existing channel again does
        // not reset the importance the user chose for it.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.wc), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, NotificationCleanerActivity.class);
        // NEW_TASK is required to start an activity from a non-Activity context. CLEAR_TOP reuses
        // an open cleaner screen instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required from API 31. UPDATE_CURRENT refreshes an existing
        // PendingIntent with the same request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_clean)
                .setContentTitle(context.getString(R.string.notification_cleaner_on))
                .setContentText(context.getString(R.string.notification_cleaner_on_text))
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
