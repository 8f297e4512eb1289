/*
 * Asks the user for usage access before junk cleaning can run. The allow button opens the system
 * usage-access settings, shows an overlay guide 500 ms later and polls every 200 ms; once access
 * is granted, the polling relaunches this activity. When the screen returns to the front, onResume
 * stops both timers and, if access is now granted, opens JunkCleanActivity and finishes with
 * RESULT_OK; onNewIntent forwards in the same way. The two Disposable fields are the shared state:
 * each is disposed when its work is done, on resume and on destroy.
 */
package com.fast.clean.ui.permissionguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fast.clean.ui.base.BaseActivity;
import com.fast.clean.ui.junkclean.JunkCleanActivity;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.UsageAccessUtils;
import com.fast.clean.utils.AnalyticsUtils;
import com.fast.clean.utils.analytics.EventTracker;
import com.fast.clean.utils.logging.Logger;
import com.fast.cleaner.cpu.cool.powerful.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class JunkGuideActivity extends BaseActivity implements View.OnClickListener {

  private static final String TAG = JunkGuideActivity.class.getSimpleName();

  @BindView(R.id.du) Button allowBtn;
  private Disposable guideWindowTask;
  private Disposable permissionCheckTask;

  /**
   * Returns false once the activity is no longer valid, so a polling tick after the screen is gone
   * does nothing.
   */
  private boolean hasUsageAccess() {
    if (!ActivityUtils.isActivityInvalid(this)) {
      return UsageAccessUtils.hasUsageAccess(getBaseContext());
    }
    return false;
  }

  private void initView() {
    // The theme is applied before setContentView so that the inflated views use it.
    setTheme(R.style.h);
    setContentView(R.layout.ac);
    ButterKnife.bind(this);
    allowBtn.setOnClickListener(this);
  }

  private void showUsageAccessGuide() {
    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
    // Only devices where some activity handles the usage-access settings action get the guide;
    // other devices see an explanatory dialog.
    if (UsageAccessUtils.isIntentAvailable(JunkGuideActivity.this, intent)) {
      EventTracker.logUsageSettingsOpened(JunkGuideActivity.this);

      intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivityForResult(intent, 1);

      String tip = getString(R.string.b4, getString(R.string.app_name));
      Intent guideWindowIntent = new Intent(JunkGuideActivity.this, AppUsgGuideWindowActivity.class);
      guideWindowIntent.putExtra("msg_guide_window_show", tip);
      guideWindowTask =
          Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (!ActivityUtils.isActivityInvalid(JunkGuideActivity.this)) {
              startActivity(guideWindowIntent);
              overridePendingTransition(R.anim.a6, 0);
            }
            guideWindowTask.dispose();
          });

      // poll until the usage access permission is granted, then come back here
      permissionCheckTask = Observable.interval(200, TimeUnit.MILLISECONDS).subscribe(aLong -> {
        // Interval ticks arrive on RxJava's computation scheduler, so this check and the relaunch
        // run off the main thread.
        Log.d(TAG, "check permission grant.");
        if (hasUsageAccess()) {
          Log.d(TAG, "permission granted.");
          if (!ActivityUtils.isActivityInvalid(JunkGuideActivity.this)) {
            Log.d(TAG, "start JunkGuideActivity");
            final Intent junkGuideIntent = new Intent(JunkGuideActivity.this, JunkGuideActivity.class);
            startActivity(junkGuideIntent);
          }
          // Polling stops after the first tick that sees access granted.
          permissionCheckTask.dispose();
        }
      });
    } else {
      EventTracker.logUsageSettingsUnavailable(JunkGuideActivity.this);
      new AlertDialog.Builder(JunkGuideActivity.this).setMessage(R.string.qu)
          .setPositiveButton(R.string.o, (dialog, which) -> {
            dialog.dismiss();
          })
          .create()
          .show();
    }
  }

  @OnClick(R.id.eu) public void onCloseClick(View view) {
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  @Override public void onBackPressed() {
    // Backing out reports RESULT_CANCELED to the caller.
    setResult(RESULT_CANCELED);
    super.onBackPressed();
  }

  @Override public void onClick(View v) {
    if (v == allowBtn) {
      EventTracker.logJunkGuideAllowClick(this);
      showUsageAccessGuide();
    }
  }

  @Override public void onDestroy() {
    // Stops both tasks so that no tick starts an activity after this one is destroyed.
    if (permissionCheckTask != null && !permissionCheckTask.isDisposed()) {
      permissionCheckTask.dispose();
    }

    if (guideWindowTask != null && !guideWindowTask.isDisposed()) {
      guideWindowTask.dispose();
    }

    super.onDestroy();
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Logger.debug(TAG, "onNewIntent");
    // RESULT_OK is set even when access is missing; in that case the activity just finishes
    // without opening JunkCleanActivity.
    setResult(Activity.RESULT_OK);
    if (UsageAccessUtils.hasUsageAccess(this)) {
      EventTracker.logJunkPermissionGranted(this);
      AnalyticsUtils.EventReporter.logEvent("junk_permission_grant", "success");
      // The incoming intent is retargeted, so any extras it carries reach JunkCleanActivity.
      intent.setClass(this, JunkCleanActivity.class);
      startActivity(intent);
    }
    finish();
  }

  @Override protected void onResume() {
    super.onResume();
    Logger.debug(TAG, "onResume");
    // Coming back to this screen cancels the pending overlay and the polling, so neither fires
    // over it; on the first resume both are still null.
    if (permissionCheckTask != null && !permissionCheckTask.isDisposed()) {
      permissionCheckTask.dispose();
    }

    if (guideWindowTask != null && !guideWindowTask.isDisposed()) {
      guideWindowTask.dispose();
    }

    // Handles the case where the user granted access in settings and came back by pressing back
    // rather than through the polling relaunch.
    if (hasUsageAccess()) {
      if (!ActivityUtils.isActivityInvalid(this)) {
        EventTracker.logJunkPermissionGranted(this);
        AnalyticsUtils.EventReporter.logEvent("junk_permission_grant", "success");
        Intent junkCleanIntent = new Intent(JunkGuideActivity.this, JunkCleanActivity.class);
        startActivity(junkCleanIntent);
        setResult(Activity.RESULT_OK);
        finish();
      }
    }
  }
}
