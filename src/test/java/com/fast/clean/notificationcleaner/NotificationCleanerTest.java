/*
 * Covers notification cleaning. The guide asks for notification listener access and turns cleaning
 * on when access is granted. NotificationCleanService clears notifications and stores them in
 * NotificationCleanDao, which feeds the cleaner list and its clear-all. The settings switch posts
 * or cancels notification 4040 and stores each app's white state. A tap activity handles that
 * notification. setUp turns cleaning off so every test starts from the same preference.
 */
package com.fast.clean.notificationcleaner;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.core.notification.CleanNotifier;
import com.fast.clean.core.notification.NotificationCleanService;
import com.fast.clean.core.prefs.AppPrefs;
import com.fast.clean.data.db.model.notificationcleaner.NotificationCleanDao;
import com.fast.clean.run.setup.AppLockSetup;
import com.fast.clean.run.setup.NotificationGrantLater;
import com.fast.clean.run.setup.NotificationsPosted;
import com.fast.clean.ui.ab.NotificationCleanActivity;
import com.fast.clean.ui.notificationcleaner.notificationclean.NotificationCleanerActivity;
import com.fast.clean.ui.notificationcleaner.notificationcleansetting.NotificationCleanSettingActivity;
import com.fast.clean.ui.permissionguide.NotificationGuideActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts with cleaning off; tests that need it on turn it on through the guide
        // or the switch.
        AppPrefs.getInstance().setNotificationCleanEnabled(false);
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void guideShowsResultAndTurnsCleaningOnOnceGranted() {
        // The intent carries the cleaned size text and the mode, which set the title and the
        // result line.
        Intent intent = NotificationGuideActivity.showNotificationGuideActivity(app, "120 MB",
                NotificationGuideActivity.CLEAN_MODE_JUNK_CLEAN);
        NotificationGuideActivity guide = Robolectric.buildActivity(NotificationGuideActivity.class, intent).setup().get();
        assertEquals("Junk Clean", guide.getSupportActionBar().getTitle());
        assertEquals("Cleaned 120 MB", ((TextView) guide.findViewById(R.id.a08)).getText().toString());

        guide.findViewById(R.id.du).performClick();
        // The settings action is given as a literal string.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(guide).getNextStartedActivity().getAction());

        // Access is granted before finish(), and the checks run right after it, so the guide acts
        // on finish: it enables cleaning and opens the cleaner.
        NotificationGrantLater.grant();
        guide.finish();
        assertTrue(AppPrefs.getInstance().isNotificationCleanEnabled());
        assertEquals(NotificationCleanerActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideWithoutSettingsScreenShowsDialogAndLeavesCleaningOff() {
        // With checkActivities on, startActivity throws ActivityNotFoundException when no activity
        // resolves the intent, so the settings screen can't open and the guide shows a dialog
        // instead.
        shadowOf(app).checkActivities(true);
        NotificationGuideActivity guide = Robolectric.setupActivity(NotificationGuideActivity.class);
        guide.findViewById(R.id.du).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        guide.finish();
        // Without a grant, cleaning stays off and nothing is started.
        assertFalse(AppPrefs.getInstance().isNotificationCleanEnabled());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void listenerClearsNonWhiteAppsAndCleanerListsThem() {
        new NotificationsPosted().run();
        StatusBarNotification[] left = NotificationsPosted.service.getActiveNotifications();
        // Only the news app's notification is left active.
        assertEquals(1, left.length);
        assertEquals("com.example.news", left[0].getPackageName());

        NotificationCleanerActivity cleaner = Robolectric.setupActivity(NotificationCleanerActivity.class);
        RecyclerView list = cleaner.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // The cleared chat message from Anna is stored and listed.
        assertEquals("Anna", new NotificationCleanDao(app).getCleaned().get(0).title);

        cleaner.findViewById(R.id.notification_clean_all).performClick();
        // Clear-all empties the list and the stored records.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(new NotificationCleanDao(app).getCleaned().isEmpty());

        cleaner.findViewById(R.id.notification_settings).performClick();
        assertEquals(NotificationCleanSettingActivity.class.getName(),
                shadowOf(cleaner).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listenerKeepsNotificationsWhileCleaningIsOff() {
        // The service is built directly; setUp has turned cleaning off.
        NotificationCleanService service = Robolectric.setupService(NotificationCleanService.class);
        ShadowNotificationListenerService shadow = shadowOf(service);
        NotificationsPosted.post(app, shadow, "com.example.chat", 1, "Anna", "Hi");
        // Each active notification is fed to onNotificationPosted by hand, as the system would
        // deliver it.
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            service.onNotificationPosted(sbn);
        }
        assertEquals(1, service.getActiveNotifications().length);
        assertTrue(new NotificationCleanDao(app).getCleaned().isEmpty());
    }

    @Test
    public void settingsSwitchPostsOrCancels4040AndStoresWhiteState() {
        // Installs one app so that the settings list has a single row.
        AppLockSetup.install(app, "com.example.chat", "Chat");
        // AsyncTask work now runs inline on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        NotificationCleanSettingActivity settings = Robolectric.setupActivity(NotificationCleanSettingActivity.class);
        RecyclerView list = settings.findViewById(R.id.recycler_view);
        // The app list stays hidden while cleaning is off.
        assertFalse(list.isShown());

        settings.findViewById(R.id.mw).performClick();
        assertTrue(AppPrefs.getInstance().isNotificationCleanEnabled());
        // Turning the switch on posts notification id 4040.
        assertNotNull(shadowOf(manager()).getNotification(4040));
        assertTrue(list.isShown());

        // Delivers the loaded app list to the adapter.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.te).performClick();
        // Tapping te marks the chat app as white in the database.
        assertTrue(new NotificationCleanDao(app).isWhite("com.example.chat"));

        // A second click turns cleaning off, cancels 4040 and hides the list.
        settings.findViewById(R.id.mw).performClick();
        assertFalse(AppPrefs.getInstance().isNotificationCleanEnabled());
        assertNull(shadowOf(manager()).getNotification(4040));
        assertFalse(list.isShown());
    }

    @Test
    public void notificationTapCancelsItsNotificationAndOpensCleaner() {
        NotificationGrantLater.grant();
        // Access is granted first; showNotification then posts 4040.
        CleanNotifier.getInstance(app).showNotification();
        // The intent carries id 4040 as an int extra for the tap activity to cancel.
        Intent intent = new Intent(app, NotificationCleanActivity.class).putExtra("", 4040);
        Activity tap = Robolectric.buildActivity(NotificationCleanActivity.class, intent).setup().get();
        assertNull(shadowOf(manager()).getNotification(4040));
        assertTrue(tap.isFinishing());
        assertEquals(NotificationCleanerActivity.class.getName(),
                shadowOf(tap).getNextStartedActivity().getComponent().getClassName());
    }
}
