/*
 * Runs a consent screen that leads into a timed fake scan and then a result screen, with ads shown
 * along the way through AdManager2. onCreate either forwards to SplashActivity when a stored flag
 * is set, or preloads an ad and binds the consent layout, which onResume slides up into view.
 * Ticking the checkbox and pressing the open button opens a permission dialog, then goAct requests
 * a permission and starts the scan, either right away or after an ad closes. The scan pairs a
 * looping Lottie view with a progress animator whose length depends on defaultLoadIsFinish, which
 * loadSecondIAD sets once its ad is ready. When progress reaches 1000 the result layout is shown,
 * possibly after another ad, and its buttons open HomeActivity.
 */
package com.fast.clean.ui.newsplash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ads.sdk.core.callback.AdListener;
import ads.sdk.core.log.AdLogger;
import com.airbnb.lottie.LottieAnimationView;
import com.fast.clean.CleanerApp;
import com.fast.clean.StringDecoder;
import com.fast.clean.ads.AdManager2;
import com.fast.clean.data.memorymodel.MemoryManager;
import com.fast.clean.ui.base.BaseActivity;
import com.fast.clean.ui.main.ui.home.HomeActivity;
import com.fast.clean.ui.permission.PermissionUI;
import com.fast.clean.ui.splash.SplashActivity;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.PreferenceStore;
import com.fast.clean.utils.SizeFormatter;
import com.fast.clean.utils.ToastUtils;
import com.fast.clean.utils.AnalyticsUtils.EventReporter;
import com.fast.clean.utils.config.FeatureFlags;
import com.fast.clean.utils.logging.Logger;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.Arrays;

public class PrivacyConfirmActivity extends BaseActivity {

    /**
     * Log tag passed to Logger when the Lottie view reports a load failure.
     */
    private static final String TAG = StringDecoder.decode("");

    @BindView(R.id.ou)
    ViewGroup privacyConfirmLayout;
    @BindView(R.id.ov)
    LinearLayout privacyLayout;
    @BindView(R.id.f0)
    AppCompatCheckBox checkBox;
    @BindView(R.id.bl)
    TextView adNotice;
    @BindView(R.id.ke)
    LottieAnimationView junkScanningView;
    @BindView(R.id.p4)
    ProgressBar progressbar;
    @BindView(R.id.o_)
    TextView openBtn;
    @BindView(R.id.ac)
    ViewGroup actStartScanningLayout;
    @BindView(R.id.ad)
    ViewGroup actStartScanResultLayout;
    @BindView(R.id.ud)
    TextView skip;
    @BindView(R.id.kf)
    TextView junkSize;
    @BindView(R.id.fr)
    TextView continueTip;
    @BindView(R.id.ta)
    TextView scanResultOpenBtn;

    /**
     * Becomes true once the slide-in of privacyLayout reaches 0; after that the layout listener
     * stops pushing the layout down and later resumes skip the animation.
     */
    private boolean mLogoAnimatorFinished = false;
    private Unbinder unbinder;
    /**
     * True once the ad handled by loadSecondIAD is loaded; startLoadAnim reads it on every frame
     * to decide whether to cut the progress run short.
     */
    private boolean defaultLoadIsFinish;
    /**
     * The progress animator that is currently running. It stays null until the scan progress
     * starts, which is how goAct's delayed task tells that the scan already began, and onDestroy
     * cancels whichever instance it holds.
     */
    private ValueAnimator valueAnimator;
    private ValueAnimator logoAnimator;

    /**
     * Last progress value of the first run; the short second run starts from it so the bar does
     * not jump back.
     */
    private int mCurrentValue;

    private Handler handler = new Handler();
    private Runnable mAnimRunnable;

    /**
     * Estimates a junk size from RAM: three quarters of the used memory plus 1 GiB, or 0 when no
     * memory info is available.
     */
    private long getMemory() {
        ActivityManager.MemoryInfo memoryInfo = MemoryManager.INSTANCE.getMemoryInfo();
        long memSize = 0;
        if (memoryInfo != null) {
            double total = memoryInfo.totalMem;
            double available = memoryInfo.availMem;
            // For example, with 4 GiB total and 1 GiB available: (4 − 1) GiB × 0.75 = 2.25 GiB,
            // plus 1 GiB gives 3.25 GiB. The 1 GiB constant is 1073741824 and still fits in an
            // int.
            memSize = (long) ((total - available) * (0.75)) + 1024 * 1024 * 1024;
        }
        return memSize;
    }

    /**
     * Saves a boolean flag as true, then asks for one permission; the rest of the flow runs inside
     * the permission callback.
     */
    private void goAct() {
        PreferenceStore.getInstance().putBoolean(StringDecoder.decode(""),true);
        PermissionUI.requestPermissions(this, Arrays.asList(StringDecoder.decode("")),
                (grantedList, deniedList, allGranted) -> {
                    setAdListener(StringDecoder.decode(""), true);
                    reportScanningLayoutShow();
                    // If the feature flag is on and an ad is ready, the ad is shown first. The
                    // listener set just above then loads the next ad when this one shows, and
                    // starts the scan with progress when it closes.
                    if (FeatureFlags.isEnabled() && AdManager2.instance.isLoaded(PrivacyConfirmActivity.this,
                            StringDecoder.decode(""))) {
                        //show ad
                        AdManager2.instance.showAd(PrivacyConfirmActivity.this,
                                StringDecoder.decode(""));
                        EventReporter.report(PrivacyConfirmActivity.this,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        // Only the looping Lottie view starts here; the progress bar waits until
                        // the ad is closed.
                        showScanLayout(false);
                        // After 4 s, if the activity is still alive and no progress animator
                        // exists, the scanning layout becomes tappable so the user can start the
                        // scan by hand.
                        new Handler().postDelayed(() -> {
                            // the scan may have started already, when the ad was closed early
                            if (ActivityUtils.isActivityInvalid(PrivacyConfirmActivity.this) || valueAnimator != null) {
                                return;
                            }
                            actStartScanningLayout.setOnClickListener(v -> {
                                loadSecondIAD();
                                showScanLayout(true);
                                // Turning off clicks after the first tap stops a second tap from
                                // starting another progress run.
                                actStartScanningLayout.setClickable(false);
                            });
                        }, 4000);
                    } else {
                        //load ad
                        loadSecondIAD();
                        EventReporter.report(PrivacyConfirmActivity.this,
                                StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        // With no ad ready, the scan and its progress start at once; loadSecondIAD
                        // runs first, so its flag can flip while the bar is already moving.
                        showScanLayout(true);
                    }
                });
    }

    /**
     * Sets the underlined ad notice, the junk size line and the checkbox listener; it must run
     * after ButterKnife.bind, because it uses the bound views.
     */
    private void initView() {
        // ad_notice
        SpannableString spannableString = new SpannableString(getString(R.string.uz));
        // The underline covers the whole string, from index 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        adNotice.setText(spannableString);
        // junk_size : memory size
        String[] memory = SizeFormatter.format(getMemory());
        // SizeFormatter splits the getMemory estimate into two parts, which fill the string
        // resource's format arguments before the result is parsed as HTML.
        junkSize.setText(Html.fromHtml(getString(R.string.of, memory[0],
                memory[1])));
        // checkbox
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    // Checking restyles the open button and hides the hint, and unchecking reverts
                    // both. The open click handler still reads checkBox itself, so the styling
                    // alone does not block the button.
                    if (isChecked) {
                        EventReporter.report(getApplicationContext(),
                                StringDecoder.decode(""));
                        ButtonStyler.applyStyle(PrivacyConfirmActivity.this, openBtn, new int[]{30, 30, 30, 30}, R.color.b8,
                                R.color.b7, true, R.color.ft);
                        continueTip.setVisibility(View.INVISIBLE);

                    } else {
                        EventReporter.report(getApplicationContext(),
                                StringDecoder.decode(""));
                        ButtonStyler.applyStyle(PrivacyConfirmActivity.this, openBtn, new int[]{30, 30, 30, 30}, R.color.an,
                                R.color.an, false, R.color.ft);
                        continueTip.setVisibility(View.VISIBLE);

                    }
        });
    }

    /**
     * Preloads an ad with the application context and stores the current time. The stored time is
     * read later by reportScanningLayoutShow to measure how long the user took.
     */
    private void loadFirstIAD() {
        EventReporter.report(getApplicationContext(),
                StringDecoder.decode(""));
        PreferenceStore.getInstance().putLong(StringDecoder.decode(""),
                System.currentTimeMillis());
        AdManager2.instance.preload(CleanerApp.getContext(),
                StringDecoder.decode(""));
    }

    /**
     * Marks the flag at once when the ad is already loaded. Otherwise it stores a timestamp and
     * starts a load whose onLoadFinished sets the flag later.
     */
    private void loadSecondIAD() {
        if (AdManager2.instance.isLoaded(PrivacyConfirmActivity.this,
                StringDecoder.decode(""))) {
            defaultLoadIsFinish = true;
        } else {
            EventReporter.report(getApplicationContext(),
                    StringDecoder.decode(""));
            PreferenceStore.getInstance().putLong(StringDecoder.decode(""),
                    System.currentTimeMillis());

            AdManager2.instance.load(PrivacyConfirmActivity.this,
            StringDecoder.decode(""),
            new AdListener() {
                @Override
                public void onLoadFinished(String placementId, String adId) {
                    super.onLoadFinished(placementId, adId);
                    // Set from the SDK callback; startLoadAnim picks it up on its next frame.
                    defaultLoadIsFinish = true;
                }
            });
        }
    }

    /**
     * Reports the number of whole seconds between a stored timestamp and now.
     */
    private void reportScanningLayoutShow() {
        long time = PreferenceStore.getInstance()
                .getLong(StringDecoder.decode(""));
        // Integer division drops the fraction, so 12,500 ms becomes 12.
        int costTime = (int) ((System.currentTimeMillis() - time) / 1000);
        AdLogger.info(AdLogger.TAG, StringDecoder.decode("") + costTime);
        EventReporter.report(PrivacyConfirmActivity.this,
                StringDecoder.decode(""),
                costTime + "");
    }

    /**
     * Installs callbacks for an ad placement. With isShowScanLayout true, which is the pre-scan
     * ad, showing the ad starts the next load and closing it starts the scan with progress. With
     * false, which is the post-scan ad, the callbacks only call their super methods.
     */
    private void setAdListener(String placementId, boolean isShowScanLayout) {
        AdManager2.instance.setListener(this, placementId, new AdListener() {
            @Override
            public void onAdShown(String placementId, String adId) {
                super.onAdShown(placementId, adId);
                if (ActivityUtils.isActivityInvalid(PrivacyConfirmActivity.this)) {
                    return;
                }
                if (isShowScanLayout) {
                  loadSecondIAD();
                }
            }

            @Override
            public void onAdClosed(String placementId, String adId) {
                super.onAdClosed(placementId, adId);
                // The guard keeps views from being touched after the activity is finishing or
                // destroyed.
                if (ActivityUtils.isActivityInvalid(PrivacyConfirmActivity.this)) {
                    return;
                }
                if (isShowScanLayout) {
                    // Clicks are disabled so the manual start set by goAct's delayed task cannot
                    // start a second run.
                    actStartScanningLayout.setClickable(false);
                    showScanLayout(true);
                }
            }
        });
    }

    /**
     * Swaps the consent layout for the scanning layout and starts the looping Lottie view.
     * isOpenAnim also starts the progress bar; false leaves it to a later call.
     */
    private void showScanLayout(boolean isOpenAnim) {
        if (ActivityUtils.isActivityInvalid(this)) {
            return;
        }
        privacyConfirmLayout.setVisibility(View.GONE);
        actStartScanningLayout.setVisibility(View.VISIBLE);
        if (junkScanningView != null) {
            // The animation's asset name is hidden (empty) in this build: a failed load leaves the
            // view empty rather than throwing.
            junkScanningView.setFailureListener(error -> Logger.log(TAG, String.valueOf(error)));
            junkScanningView.setAnimation(StringDecoder.decode(""));
            // With infinite repeats the loop never ends by itself; startLoadAnim cancels it once
            // progress reaches 1000.
            junkScanningView.setRepeatCount(ValueAnimator.INFINITE);
            junkScanningView.playAnimation();
            if (isOpenAnim) {
                startLoadAnim(true);
            }

            // This method can run twice in the ad path, first with false and then with true on
            // close, so old listeners are removed to avoid stacking duplicates.
            junkScanningView.removeAllAnimatorListeners();
            junkScanningView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (ActivityUtils.isActivityInvalid(PrivacyConfirmActivity.this)) {
                        return;
                    }
                    showScanResultLayout();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Switches to the result layout, first showing the post-scan ad if it is loaded. It is called
     * from the Lottie end listener and from both progress runs at 1000.
     */
    private void showScanResultLayout() {
        setAdListener(StringDecoder.decode(""), false);
        if (AdManager2.instance.isLoaded(this, StringDecoder.decode(""))) {
            AdManager2.instance.showAd(this, StringDecoder.decode(""));
            EventReporter.report(PrivacyConfirmActivity.this,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            // An 800 ms delay lets the ad cover the screen before the layouts are swapped
            // underneath it.
            new Handler().postDelayed(() -> {
                if (ActivityUtils.isActivityInvalid(PrivacyConfirmActivity.this)) {
                    return;
                }
                actStartScanningLayout.setVisibility(View.GONE);
                actStartScanResultLayout.setVisibility(View.VISIBLE);
            }, 800);
        } else {
            EventReporter.report(PrivacyConfirmActivity.this,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            actStartScanningLayout.setVisibility(View.GONE);
            actStartScanResultLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the views bound to openBtn, adNotice, scanResultOpenBtn and skip.
     */
    @OnClick({R.id.o_, R.id.bl, R.id.ta, R.id.ud})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.o_:
                EventReporter.report(
                        getApplicationContext(),
                        StringDecoder.decode(""));
                // An unchecked box only shows a toast. A checked box opens
                // StoragePermissionDialog, and goAct runs only from the dialog's confirm callback.
                if (checkBox.isChecked()) {
                    StoragePermissionDialog storagePermissionDialog = StoragePermissionDialog.Companion.newInstance();

                    storagePermissionDialog.setStoragePermissionListener(() -> {
                        EventReporter.report(
                                getApplicationContext(),
                                StringDecoder.decode(""));
                        goAct();
                    });
                    storagePermissionDialog.show(getSupportFragmentManager(), StringDecoder.decode(""));
                } else {
                    ToastUtils.show(getApplicationContext(),getString(R.string.sl));
                }
                break;
            case R.id.bl:
                // Any exception from building or starting the intent, such as no activity able to
                // handle it, is dropped so the click does nothing.
                try {
                    Intent intent = new Intent(StringDecoder.decode(""),
                            Uri.parse(StringDecoder.decode("")));
                    startActivity(intent);
                } catch (Exception e) {
                }
                break;
            case R.id.ta:
                EventReporter.report(
                        getApplicationContext(),
                        StringDecoder.decode(""));
                Intent scanResultOpenIntent = new Intent(PrivacyConfirmActivity.this, HomeActivity.class);
                scanResultOpenIntent.putExtra(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                scanResultOpenIntent.putExtra(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                startActivity(scanResultOpenIntent);
                // Finishing here removes this screen from the back stack, so back from
                // HomeActivity does not return to it.
                finish();
                break;
            case R.id.ud:
                EventReporter.report(
                getApplicationContext(), StringDecoder.decode(""));
                // Skip also goes to HomeActivity, with a single extra whose value is an empty
                // string.
                Intent startSkip = new Intent(PrivacyConfirmActivity.this, HomeActivity.class);
                startSkip.putExtra(StringDecoder.decode(""),
                "");
                startActivity(startSkip);
                finish();
                break;
        }
    }

    /**
     * When the stored flag is set, it forwards to SplashActivity and returns before
     * setContentView, so no views are bound. A finish() in onCreate goes straight to onDestroy
     * without onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceStore.getInstance().getBoolean(StringDecoder.decode(""),false)) {
            startActivity(new Intent(PrivacyConfirmActivity.this, SplashActivity.class));
            finish();
            return;
        }
        EventReporter.report(
                getApplicationContext(), StringDecoder.decode(""));
        // The preload starts before the layout is inflated and uses the application context, not
        // the activity.
        loadFirstIAD();
        setContentView(R.layout.ao);
        // Binding must follow setContentView, because it looks up the views in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder and the bound views are null in the early redirect path, which is why every
        // cleanup step checks for null first.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (junkScanningView != null && junkScanningView.isAnimating()) {
            junkScanningView.cancelAnimation();
        }
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        if (handler != null && mAnimRunnable != null) {
            handler.removeCallbacks(mAnimRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but the slide-in is skipped once mLogoAnimatorFinished is true.
        showSplashAnimation();
    }

    /**
     * Back presses are ignored, so the screen can only be left through its buttons.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Slides privacyLayout up from below. A 500 ms 0-to-1 animator only serves as a delay, and
     * when it ends a second animator moves translationY from the layout's height down to 0 over
     * 500 ms.
     */
    private  void showSplashAnimation() {
        if (ActivityUtils.isActivityInvalid(this)) {
            return;
        }
        privacyLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() { // keeps the layout pushed down until the slide-in has finished
                    @Override
                    public void onGlobalLayout() {
                        if (!mLogoAnimatorFinished) {
                            // Layout passes would otherwise reset the position, so until the slide
                            // finishes the layout is pushed down by its own height; for example, a
                            // 600 px layout sits at 600.
                            privacyLayout.setTranslationY(privacyLayout.getHeight());
                        }
                    }
                });
        // Any timer still running from an earlier resume is cancelled before a new one is built.
        if (logoAnimator != null && logoAnimator.isRunning()) {
            logoAnimator.cancel();
        }
        logoAnimator = ValueAnimator.ofFloat(0, 1);
        logoAnimator.setDuration(500);
        logoAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Once the slide has finished, the timer is not started, so its end listener never runs
        // and the layout stays in place.
        if (!mLogoAnimatorFinished) {
            logoAnimator.start();
        }
        logoAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (privacyLayout == null) {
                    return;
                }
                if (ActivityUtils.isActivityInvalid(PrivacyConfirmActivity.this)) {
                    return;
                }
                Logger.log(StringDecoder.decode(""),StringDecoder.decode("") + privacyLayout.getHeight());
                // This local animator shadows the field, so the slide-in never sets the field
                // goAct checks. For example, a 600 px layout is at 300 after 250 ms.
                final ValueAnimator valueAnimator = ValueAnimator.ofFloat(privacyLayout.getHeight(), 0);
                valueAnimator.setDuration(500);
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        Logger.log(StringDecoder.decode(""),StringDecoder.decode("") + value);
                        if (privacyLayout != null
                                && !ActivityUtils.isActivityInvalid(PrivacyConfirmActivity.this)) {
                            privacyLayout.setTranslationY(value);
                        }
                        // The last frame of ofFloat returns the exact end value, so the exact
                        // check against 0 does succeed.
                        if (value == 0) {
                            mLogoAnimatorFinished = true;
                        }
                    }
                });
                valueAnimator.start();
            }
        });
    }

    /**
     * firstTime runs the full progress from 0 to 1000; false runs a 600 ms finish from
     * mCurrentValue to 1000, replacing the field so onDestroy cancels the live one.
     */
    private void startLoadAnim(boolean firstTime) {
        if (firstTime) {
            progressbar.setVisibility(View.VISIBLE);
            // The three values are evenly spaced in time, so with a 20 s duration the bar reaches
            // 300 at 5 s, 600 at 10 s and 800 at 15 s.
            valueAnimator = ValueAnimator.ofInt(0, 600, 1000);
            valueAnimator.setDuration(FeatureFlags.getDuration());
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (ActivityUtils.isActivityInvalid(PrivacyConfirmActivity.this)) {
                        return;
                    }
                    mCurrentValue = (int) animation.getAnimatedValue();
                    progressbar.setProgress(mCurrentValue);
                    // With no ad loaded, the full run plays out and reaching 1000 ends the scan.
                    // Once the ad is loaded, the run is cut at 8 s of play time.
                    if (!defaultLoadIsFinish) {
                        if (mCurrentValue >= 1000) {
                            showScanResultLayout();
                            junkScanningView.cancelAnimation();
                        }
                    } else {
                        // ad load finished: after 8 s jump to a short final run
                        final long currentPlayTime = valueAnimator.getCurrentPlayTime();
                        if (currentPlayTime >= 8000) {
                            // Cancelling first stops this listener before the short run takes over
                            // the field; for example, at 8 s of a 20 s run, 480 goes to 1000 in
                            // 600 ms.
                            valueAnimator.cancel();
                            startLoadAnim(false);
                        }
                    }
                }
            });
        } else {
            valueAnimator = ValueAnimator.ofInt(mCurrentValue, 1000);
            valueAnimator.setDuration((int) (10 * 60));
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    if (ActivityUtils.isActivityInvalid(PrivacyConfirmActivity.this)) {
                        return;
                    }
                    progressbar.setProgress(value);
                    if (value >= 1000) {
                        showScanResultLayout();
                        junkScanningView.cancelAnimation();
                    }
                }
            });
        }
        valueAnimator.start();
    }
}
