/*
 * Asks the user for notification-listener access, with a title and result text chosen by the clean
 * mode. Callers build the launch intent with showNotificationGuideActivity, and parseIntent turns
 * its extras into cleanMode and junkCleanInfo before initView reads them. The allow button opens
 * the notification-listener settings, falling back to an explicit settings component and then to a
 * dialog. It then shows an overlay guide 300 ms later and polls every 200 ms, relaunching this
 * activity once access is granted. onResume and onNewIntent then finish, and the overridden finish
 * enables notification cleaning and opens NotificationCleanerActivity whenever access is present.
 */
package com.fast.clean.ui.permissionguide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.fast.clean.core.prefs.AppPrefs;
import com.fast.clean.ui.base.BaseActivity;
import com.fast.clean.ui.notificationcleaner.notificationclean.NotificationCleanerActivity;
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

public class NotificationGuideActivity extends BaseActivity implements View.OnClickListener {

  public static final String EXTRA_CLEAN_MODE = "extra_clean_mode";
  public static final String EXTRA_JUNK_CLEAN_INFO = "extra_junk_clean_info";
  /**
   * Clean modes 0 to 4 choose the toolbar title in getTitleForMode and decide how parseIntent
   * builds the result text.
   */
  public static final int CLEAN_MODE_JUNK_CLEAN = 0;
  public static final int CLEAN_MODE_PHONE_BOOST = 1;
  public static final int CLEAN_MODE_CPU_COOLER = 2;
  public static final int CLEAN_MODE_BATTERY_SAVER = 3;
  public static final int CLEAN_MODE_LARGE_FILE = 4;
  private static final String TAG = NotificationGuideActivity.class.getSimpleName();

  @BindView(R.id.du) Button allowBtn;
  @BindView(R.id.mp) LottieAnimationView animationView;
  @BindView(R.id.uj) Toolbar toolbar;
  @BindView(R.id.a08) TextView tvResult;

  /**
   * An empty junkCleanInfo leaves the result view invisible; a cleanMode of -1 means no mode was
   * read and gives the default title.
   */
  private String junkCleanInfo = "";
  private int cleanMode = -1;

  private Disposable permissionCheckTask;
  private Disposable guideWindowTask;

  private boolean hasNotificationAccess() {
    if (!ActivityUtils.isActivityInvalid(this)) {
      return UsageAccessUtils.hasNotificationAccess(getBaseContext());
    }
    return false;
  }

  private void playAnimation() {
    // The composition is loaded synchronously on the main thread. A repeat count of 1 plays the
    // animation twice in total.
    LottieComposition compose = LottieComposition.Factory.fromFileSync(this, "lottie/noti.json");
    animationView.setImageAssetsFolder("lottie/images_notification");
    animationView.setComposition(compose);
    animationView.setRepeatCount(1);
    animationView.playAnimation();
  }

  /**
   * Falls back to the default title for -1 or any unknown mode; placing the default label before
   * the last case does not change matching. For example, cleanMode 4 gives the large-file title.
   */
  private String getTitleForMode() {
    String title = getString(R.string.wc);
    switch (cleanMode) {
      case CLEAN_MODE_JUNK_CLEAN:
        title = getString(R.string.nq);
        break;
      case CLEAN_MODE_PHONE_BOOST:
        title = getString(R.string.aw);
        break;
      case CLEAN_MODE_CPU_COOLER:
        title = getString(R.string.ax);
        break;
      case CLEAN_MODE_BATTERY_SAVER:
        title = getString(R.string.av);
        break;
      default:
        break;
      case CLEAN_MODE_LARGE_FILE:
        title = getString(R.string.o2);
        break;
    }
    return title;
  }

  /**
   * Builds the intent but does not start it. resultText is the result text shown under the title.
   */
  public static Intent showNotificationGuideActivity(Context context, String resultText, int cleanMode) {
    // If resultText is null, parseIntent ignores both extras, so the mode is dropped too and the
    // default title is shown.
    Intent intent = new Intent(context, NotificationGuideActivity.class);
    intent.putExtra(EXTRA_CLEAN_MODE, cleanMode);
    intent.putExtra(EXTRA_JUNK_CLEAN_INFO, resultText);
    return intent;
  }

  private void openNotificationSettings() {
    EventTracker.logNotificationSettingsOpened(this);
    try {
      // If no activity handles this action, startActivityForResult throws, and the explicit
      // settings component below is tried instead.
      Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivityForResult(intent, 2);
    } catch (Exception e) {
      try {
        Intent componentIntent = new Intent();
        componentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        componentIntent.setComponent(new ComponentName("com.android.settings",
            "com.android.settings.Settings$NotificationAccessSettingsActivity"));
        // The extra names the settings fragment that the settings component should show.
        componentIntent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
        startActivityForResult(componentIntent, 2);
      } catch (Exception e2) {
        EventTracker.logNotificationSettingsUnavailable(this);
        new AlertDialog.Builder(this).setMessage(R.string.rg)
            .setPositiveButton(R.string.o, (dialogInterface, which) -> {
              dialogInterface.dismiss();
            })
            .create()
            .show();
        // When no settings screen can be opened, the overlay and polling below are skipped.
        return;
      }
    }
    String tip = getString(R.string.q5, getString(R.string.app_name));
    Intent guideWindowIntent = new Intent(this, AppUsgGuideWindowActivity.class);
    guideWindowIntent.putExtra("msg_guide_window_show", tip);
    // Fires once, 300 ms after settings are started, and shows the guide overlay with the tip text
    // on the main thread unless this activity is no longer valid.
    guideWindowTask = Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
      if (!ActivityUtils.isActivityInvalid(this)) {
        startActivity(guideWindowIntent);
        overridePendingTransition(R.anim.a6, 0);
      }
      guideWindowTask.dispose();
    });

    // poll until notification access is granted, then bring this screen back
    permissionCheckTask = Observable.interval(200, TimeUnit.MILLISECONDS).subscribe(aLong -> {
      // Ticks run on RxJava's computation scheduler; the first tick that sees access granted
      // relaunches this screen and stops the polling.
      if (hasNotificationAccess()) {
        if (!ActivityUtils.isActivityInvalid(this)) {
          Intent notificationGuideIntent = new Intent(this, NotificationGuideActivity.class);
          // CLEAR_TOP removes whatever sits above this activity in its task when it is brought
          // back.
          notificationGuideIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(notificationGuideIntent);
        }
        permissionCheckTask.dispose();
      }
    });
  }

  private void parseIntent() {
    Intent intent = getIntent();
    // The mode is read only when the result extra is present, and a missing mode extra counts as
    // junk clean. For example, mode 0 with "120 MB" gives the l0 prefix, a space and "120 MB",
    // while mode 0 with "" gives the np string. Modes 1 to 4 show the text as given, and any other
    // mode leaves the text empty.
    if (intent != null && intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO) != null) {
      cleanMode = intent.getIntExtra(EXTRA_CLEAN_MODE, CLEAN_MODE_JUNK_CLEAN);
      switch (cleanMode) {
        case CLEAN_MODE_JUNK_CLEAN:
          String result = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
          if (!result.isEmpty()) {
            junkCleanInfo = getString(R.string.l0) + " " + result;
            break;
          }
          junkCleanInfo = getString(R.string.np);
          break;
        case CLEAN_MODE_PHONE_BOOST:
        case CLEAN_MODE_CPU_COOLER:
        case CLEAN_MODE_BATTERY_SAVER:
        case CLEAN_MODE_LARGE_FILE:
          junkCleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
          break;
      }
    }
  }

  private void initView() {
    // The theme is set before setContentView so that inflation uses it.
    setTheme(R.style.h);
    setContentView(R.layout.ad);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      // getTitleForMode depends on cleanMode, so parseIntent must run before initView.
      supportActionBar.setTitle(getTitleForMode());
      supportActionBar.setDisplayHomeAsUpEnabled(true);
    }
    if (!"".equals(junkCleanInfo)) {
      tvResult.setVisibility(View.VISIBLE);
      tvResult.setText(junkCleanInfo);
    } else {
      // INVISIBLE rather than GONE keeps the space of the empty result view in the layout.
      tvResult.setVisibility(View.INVISIBLE);
    }
    // setStatusBarColor exists from SDK 21 onward. The window draws a status bar colour only while
    // the flag added first, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, is set.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(getResources().getColor(R.color.fa));
    }
    allowBtn.setOnClickListener(this);
    playAnimation();
  }

  /**
   * Back, home, onResume and onNewIntent all end here. With access present, it logs the grant,
   * turns notification cleaning on in AppPrefs and opens NotificationCleanerActivity before
   * finishing.
   */
  @Override public void finish() {
    if (UsageAccessUtils.hasNotificationAccess(this)) {
      EventTracker.logNotificationPermissionGranted(this);
      AnalyticsUtils.EventReporter.logEvent("notificationcleancomplete_click", "success");
      AppPrefs.getInstance().setNotificationCleanEnabled(true);
      Intent mainIntent = new Intent(this, NotificationCleanerActivity.class);
      mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(mainIntent);
    }
    super.finish();
  }

  @Override public void onClick(View v) {
    if (v == allowBtn) {
      EventTracker.logNotificationGuideAllowClick(this);
      openNotificationSettings();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    parseIntent();
    initView();
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Logger.debug(TAG, "onNewIntent");
    // RESULT_OK is set whether or not access was granted; the overridden finish decides whether to
    // open the cleaner.
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Home acts like back, which ends in the overridden finish.
        if (!isFinishing()) {
          onBackPressed();
          return true;
        }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Stops the polling and the pending overlay so that neither runs after the activity is gone.
    if (permissionCheckTask != null && !permissionCheckTask.isDisposed()) {
      permissionCheckTask.dispose();
    }
    if (guideWindowTask != null && !guideWindowTask.isDisposed()) {
      guideWindowTask.dispose();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    Logger.debug(TAG, "onResume");
    // Coming back from settings cancels the overlay and the polling; on the first resume both are
    // still null.
    if (permissionCheckTask != null && !permissionCheckTask.isDisposed()) {
      permissionCheckTask.dispose();
    }

    if (guideWindowTask != null && !guideWindowTask.isDisposed()) {
      guideWindowTask.dispose();
    }

    // If access was granted, the screen closes through the overridden finish, which opens the
    // cleaner.
    if (hasNotificationAccess()) {
      if (!ActivityUtils.isActivityInvalid(this)) {
        setResult(Activity.RESULT_OK);
        finish();
      }
    }
  }
}
