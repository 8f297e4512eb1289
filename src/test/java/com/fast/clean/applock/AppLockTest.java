package com.fast.clean.applock;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.impl.WorkManagerImpl;

import com.fast.clean.StringDecoder;
import com.fast.clean.run.setup.AppLockSetup;
import com.fast.clean.ui.applock.databases.LockInfoDb;
import com.fast.clean.ui.applock.gui.LockDeleteSelfPasswordAct;
import com.fast.clean.ui.applock.gui.LockMasterAct;
import com.fast.clean.ui.applock.gui.LockReplacePasswordAct;
import com.fast.clean.ui.applock.gui.LockUnlearnPasswordAct;
import com.fast.clean.ui.applock.worker.LockLockMasterWorker;
import com.fast.clean.utils.PreferenceStore;
import com.fast.clean.utils.work.WorkScheduler;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceStore store = PreferenceStore.getInstance();

    @Before
    public void clearStore() {
        for (String key : new String[]{LockReplacePasswordAct.KEY_PASSWORD, LockUnlearnPasswordAct.KEY_QUESTION, LockUnlearnPasswordAct.KEY_ANSWER}) {
            store.putString(key, null);
        }
    }

    @After
    public void tearDown() {
        WorkManagerImpl.setDelegate(null);
    }

    @Test
    public void lockSwitchIsKeptAndLockedAppsComeFirst() {
        AppLockSetup.install(app, "com.example.mail", "Mail");
        AppLockSetup.install(app, "com.example.photos", "Photos");
        RecyclerView list = appList();
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals("Mail", ((TextView) list.getChildAt(0).findViewById(R.id.lock_app_name)).getText().toString());
        ((SwitchCompat) list.getChildAt(1).findViewById(R.id.lock_app_switch)).setChecked(true);
        assertTrue(new LockInfoDb(app).isLocked("com.example.photos"));

        list = appList();
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        assertEquals("Photos", ((TextView) list.getChildAt(0).findViewById(R.id.lock_app_name)).getText().toString());
        assertTrue(((SwitchCompat) list.getChildAt(0).findViewById(R.id.lock_app_switch)).isChecked());
    }

    @Test
    public void settingsOpenPasswordAndSendAutoLockTime() {
        LockMasterAct act = Robolectric.setupActivity(LockMasterAct.class);
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) act.getSupportFragmentManager().findFragmentById(R.id.lock_settings);
        settings.getPreferenceScreen().getPreference(0).performClick();
        assertEquals(LockReplacePasswordAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        String[] times = app.getResources().getStringArray(R.array.i);
        settings.getPreferenceManager().getSharedPreferences().edit().putString(StringDecoder.decode(""), times[2]).commit();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertFalse(sent.get(0).getBooleanExtra(StringDecoder.decode(""), true));
    }

    @Test
    public void replacePasswordNeedsTwoEqualEntries() {
        LockReplacePasswordAct act = Robolectric.setupActivity(LockReplacePasswordAct.class);
        type(act.findViewById(R.id.lock_input1), "1234");
        type(act.findViewById(R.id.lock_input2), "1235");
        act.findViewById(R.id.lock_ok).performClick();
        assertFalse(act.isFinishing());
        assertEquals(app.getString(R.string.lock_password_differ), ((TextView) act.findViewById(R.id.lock_msg)).getText().toString());
        type(act.findViewById(R.id.lock_input2), "1234");
        act.findViewById(R.id.lock_ok).performClick();
        assertTrue(act.isFinishing());
        assertEquals("1234", store.getString(LockReplacePasswordAct.KEY_PASSWORD));
    }

    @Test
    public void passwordScreenLetsOnlyTheRightPasswordThrough() {
        assertEquals(LockReplacePasswordAct.class.getName(), shadowOf(Robolectric.setupActivity(LockDeleteSelfPasswordAct.class))
                .getNextStartedActivity().getComponent().getClassName());
        store.putString(LockReplacePasswordAct.KEY_PASSWORD, "1234");
        LockDeleteSelfPasswordAct locked = Robolectric.buildActivity(LockDeleteSelfPasswordAct.class,
                new Intent(app, LockDeleteSelfPasswordAct.class).putExtra(LockDeleteSelfPasswordAct.EXTRA_PACKAGE, "com.example.bank")).setup().get();
        type(locked.findViewById(R.id.lock_input1), "9999");
        locked.findViewById(R.id.lock_ok).performClick();
        assertFalse(locked.isFinishing());
        assertEquals(app.getString(R.string.lock_wrong_password), ((TextView) locked.findViewById(R.id.lock_msg)).getText().toString());
        type(locked.findViewById(R.id.lock_input1), "1234");
        locked.findViewById(R.id.lock_ok).performClick();
        assertTrue(locked.isFinishing());
        assertNull(shadowOf(locked).getNextStartedActivity());

        LockDeleteSelfPasswordAct own = Robolectric.setupActivity(LockDeleteSelfPasswordAct.class);
        type(own.findViewById(R.id.lock_input1), "1234");
        own.findViewById(R.id.lock_ok).performClick();
        assertEquals(LockMasterAct.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void securityAnswerResetsThePassword() {
        LockMasterAct host = Robolectric.setupActivity(LockMasterAct.class);
        LockUnlearnPasswordAct.startSetSecurityQuestion(host);
        LockUnlearnPasswordAct set = Robolectric.buildActivity(LockUnlearnPasswordAct.class, shadowOf(host).getNextStartedActivity()).setup().get();
        type(set.findViewById(R.id.lock_input1), "First pet?");
        type(set.findViewById(R.id.lock_input2), "Rex");
        set.findViewById(R.id.lock_ok).performClick();
        assertTrue(set.isFinishing());

        LockUnlearnPasswordAct forgot = Robolectric.setupActivity(LockUnlearnPasswordAct.class);
        assertEquals("First pet?", ((TextView) forgot.findViewById(R.id.lock_msg)).getText().toString());
        type(forgot.findViewById(R.id.lock_input1), "Max");
        type(forgot.findViewById(R.id.lock_input2), "5678");
        forgot.findViewById(R.id.lock_ok).performClick();
        assertNull(store.getString(LockReplacePasswordAct.KEY_PASSWORD));
        type(forgot.findViewById(R.id.lock_input1), "rex");
        forgot.findViewById(R.id.lock_ok).performClick();
        assertEquals("5678", store.getString(LockReplacePasswordAct.KEY_PASSWORD));
    }

    @Test
    public void scheduledLockShowsPasswordForLockedForegroundAppOnly() {
        AppLockSetup.syncWorkManager(app);
        new LockInfoDb(app).setLocked(AppLockSetup.BANK, true);
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent("com.example.mail", System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        WorkScheduler.schedulePeriodic(LockLockMasterWorker.class, Data.EMPTY);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(store.getBoolean("app_lock_state"));
        WorkScheduler.cancelPeriodic(LockLockMasterWorker.class);
        assertFalse(store.getBoolean("app_lock_state"));

        shadowOf(usm).addEvent(AppLockSetup.BANK, System.currentTimeMillis() - 500, UsageEvents.Event.MOVE_TO_FOREGROUND);
        WorkScheduler.schedulePeriodic(LockLockMasterWorker.class, Data.EMPTY);
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(LockDeleteSelfPasswordAct.class.getName(), shown.getComponent().getClassName());
        assertEquals(AppLockSetup.BANK, shown.getStringExtra(LockDeleteSelfPasswordAct.EXTRA_PACKAGE));
    }

    private static RecyclerView appList() {
        return (RecyclerView) Robolectric.setupActivity(LockMasterAct.class).getSupportFragmentManager()
                .findFragmentById(R.id.lock_list).getView();
    }

    private static void type(EditText edit, String text) {
        edit.setText(text);
    }
}
