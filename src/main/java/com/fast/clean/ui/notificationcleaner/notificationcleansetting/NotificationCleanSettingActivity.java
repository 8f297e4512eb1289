/*
 * Shows the notification-clean settings screen: a switch that turns the feature on or off, and a
 * list of apps whose white flag can be toggled. onCreate copies the saved enabled flag into the
 * switch and into the tip and list visibility, attaches the switch listener, builds the
 * RecyclerView and then starts a background load. The load reads every stored app from
 * NotificationCleanDao and drops entries whose package cannot be resolved or has no icon. It also
 * tags system apps, stores the count of white entries in PreferenceStore and hands the list to the
 * adapter on the main thread.
 */
package com.fast.clean.ui.notificationcleaner.notificationcleansetting;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.core.notification.CleanNotifier;
import com.fast.clean.core.prefs.AppPrefs;
import com.fast.clean.data.db.model.notificationcleaner.NotificationAppInfo;
import com.fast.clean.data.db.model.notificationcleaner.NotificationCleanDao;
import com.fast.clean.ui.base.ToolBarActivity;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.PreferenceStore;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.Iterator;
import java.util.List;

public class NotificationCleanSettingActivity extends ToolBarActivity {
  private PackageManager packageManager;
  private LoadAppsTask loadTask;
  private RecyclerView recyclerView;
  private TextView tipView;
  private NotificationCleanSettingAdapter adapter;
  private NotificationCleanDao cleanDao;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ag);
    Toolbar toolbar = findViewById(R.id.uj);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(R.string.wc);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    packageManager = getPackageManager();
    cleanDao = new NotificationCleanDao(this);
    recyclerView = findViewById(R.id.recycler_view);
    tipView = findViewById(R.id.mo);
    SwitchCompat notificationSwitch = findViewById(R.id.mw);
    // The switch state is set before its listener is attached, so restoring the saved state
    // neither rewrites the preference nor posts or cancels the notification.
    if (AppPrefs.getInstance().isNotificationCleanEnabled()) {
      notificationSwitch.setChecked(true);
      updateEmptyState(true);
    } else {
      notificationSwitch.setChecked(false);
      updateEmptyState(false);
    }
    notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @TargetApi(Build.VERSION_CODES.KITKAT) @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          AppPrefs.getInstance().setNotificationCleanEnabled(true);
          updateEmptyState(true);
          // Turning the feature on posts the notification through CleanNotifier at once; turning
          // it off cancels the notification with CleanNotifier.NOTIFICATION_ID.
          CleanNotifier.getInstance(NotificationCleanSettingActivity.this).showNotification();
        } else {
          AppPrefs.getInstance().setNotificationCleanEnabled(false);
          updateEmptyState(false);
          NotificationManager notificationManager =
              (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
          notificationManager.cancel(CleanNotifier.NOTIFICATION_ID);
        }
      }
    });
    // initRecyclerView creates the adapter that LoadAppsTask.onPostExecute writes into, so it has
    // to run before loadAppList.
    initRecyclerView();
    loadAppList();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Home finishes only while the activity is still valid; otherwise the case falls out of
        // the switch to the default handling.
        if (!ActivityUtils.isActivityInvalid(this)) {
          finish();
          return true;
        }
    }
    return super.onOptionsItemSelected(item);
  }

  private class LoadAppsTask extends AsyncTask<Void, String, List<NotificationAppInfo>> {
    @Override
    protected List<NotificationAppInfo> doInBackground(Void... params) {
      // Runs on a worker thread. Entries are removed through the iterator, so the list can shrink
      // while it is walked without a ConcurrentModificationException.
      List<NotificationAppInfo> notificationAppInfos = cleanDao.getAllApps();
      int whiteUserAppCount = 0;
      Iterator<NotificationAppInfo> iterator = notificationAppInfos.iterator();

      while (iterator.hasNext()) {
        NotificationAppInfo appInfo = iterator.next();
        try {
          ApplicationInfo info =
              packageManager.getApplicationInfo(appInfo.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
          if (info == null) {
            iterator.remove();
            continue;
          }
          Drawable icon = packageManager.getApplicationIcon(info);
          if (icon == null) {
            iterator.remove();
            continue;
          }
          // The resolved ApplicationInfo is kept on the entry, and the adapter later reads the
          // label and icon from it.
          appInfo.setAppInfo(info);


          if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            appInfo.setSysApp(true);
          } else {
            appInfo.setSysApp(false);
          }

          // Counts every white entry, system apps included. For example, three white entries of
          // which one is a system app store 3.
          if (appInfo.isWhite()) whiteUserAppCount++;
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
          iterator.remove();
        }
      }

      /* save white user apps count to sp */
      PreferenceStore.getInstance().putInt("lock_faviter_num", whiteUserAppCount);

      return notificationAppInfos;
    }

    @Override protected void onPostExecute(List<NotificationAppInfo> notificationAppInfos) {
      super.onPostExecute(notificationAppInfos);
      // Runs on the main thread and replaces the adapter's contents with the filtered list.
      adapter.setAppList(notificationAppInfos);
    }
  }

  private void loadAppList() {
    loadTask = new LoadAppsTask();
    // THREAD_POOL_EXECUTOR lets the load run in parallel instead of queuing behind other
    // AsyncTasks on the default serial executor.
    loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  private void initRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    if (adapter == null) {
      adapter = new NotificationCleanSettingAdapter(this);
    }
    recyclerView.setAdapter(adapter);
  }

  /**
   * When enabled, the list is shown with one tip string; when disabled, the list is hidden
   * entirely (GONE) and a different tip is shown.
   */
  private void updateEmptyState(boolean isEnable) {
    if (isEnable) {
      tipView.setText(getResources().getString(R.string.l_));
      recyclerView.setVisibility(View.VISIBLE);
    } else {
      tipView.setText(getResources().getString(R.string.l9));
      recyclerView.setVisibility(View.GONE);
    }
  }
}
