/*
 * Shows the outcome of a cleaning feature. onCreate reads the mode and result text from the intent
 * and binds the layout. Each onStart plays the tick animation, and its end shrinks the header and
 * reveals the text and close button. Each onResume loads a native ad; when the ad closes, or back
 * is pressed while it shows, a list of other features with an ad slot replaces it. Otherwise back
 * shows the i_result_out interstitial when it is loaded, then finishes.
 */
package com.fast.clean.ui.cleanresult;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.fast.clean.CleanerApp;
import com.fast.clean.ad.AdHelper;
import com.fast.clean.ad.loader.AdLoader;
import com.fast.clean.core.prefs.AppPrefs;
import com.fast.clean.core.stats.StorageStatsProvider;
import com.fast.clean.data.memorymodel.MemoryManager;
import com.fast.clean.ui.base.ToolBarActivity;
import com.fast.clean.ui.cool.CpuTempMonitor;
import com.fast.clean.ui.saver.SaverManager;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.DimenUtils;
import com.fast.clean.utils.PreferenceStore;
import com.fast.clean.utils.SizeFormatter;
import com.fast.clean.utils.UsageAccessUtils;
import com.fast.cleaner.cpu.cool.powerful.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CleanResultActivity extends ToolBarActivity {
    /**
     * Read as the result text: in junk-clean mode it is the size part only, and in the other modes
     * it is the full line shown.
     */
    public static final String EXTRA_JUNK_CLEAN_INFO = "extra_junk_clean_info";
    public static final String EXTRA_CLEAN_MODE = "extra_clean_mode";
    /**
     * Values of EXTRA_CLEAN_MODE; they choose the result text, the title and which guide entries
     * are left out.
     */
    public static final int CLEAN_MODE_JUNK_CLEAN = 0;
    public static final int CLEAN_MODE_PHONE_BOOST = 1;
    public static final int CLEAN_MODE_CPU_COOLER = 2;
    public static final int CLEAN_MODE_BATTERY_SAVER = 3;
    public static final int CLEAN_MODE_LARGE_FILE = 4;

    /**
     * Stays CLEAN_MODE_JUNK_CLEAN when the intent or the extra is missing.
     */
    private int cleanMode;

    @BindView(R.id.on)
    LinearLayout mRootContainer;
    @BindView(R.id.d7)
    RelativeLayout mInfoContainer;
    @BindView(R.id.ib)
    LottieAnimationView mIcYes;
    @BindView(R.id.rd)
    TextView mScanResult;
    @BindView(R.id.uj)
    Toolbar mToolbar;
    @BindView(R.id.bn)
    LinearLayout mAdContainer;
    @BindView(R.id.gx)
    FrameLayout flWrapper;
    @BindView(androidx.legacy.preference.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.eu)
    ImageView close_btn;
    /**
     * Started when the tick animation ends and disposed in onStop.
     */
    private Disposable pendingTimer;
    /**
     * Null for a mode value outside the five constants, or when a non-junk mode has no text extra.
     */
    private String resultText;
    private FeatureGuideAdapter guideAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            cleanMode = intent.getIntExtra(EXTRA_CLEAN_MODE, CLEAN_MODE_JUNK_CLEAN);
            switch (cleanMode) {
                case CLEAN_MODE_JUNK_CLEAN:
                    String junkInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                    // Junk mode expects the extra to be present; a non-empty value gets a prefix
                    // and a space, and an empty one is replaced by a fixed string.
                    if (!junkInfo.isEmpty()) {
                        resultText = getString(R.string.l0) + " " + junkInfo;
                    } else {
                        resultText = getString(R.string.np);
                    }
                    break;
                case CLEAN_MODE_PHONE_BOOST:
                case CLEAN_MODE_CPU_COOLER:
                case CLEAN_MODE_BATTERY_SAVER:
                case CLEAN_MODE_LARGE_FILE:
                    resultText = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                    break;
            }
        }
    }

    private void setupLottieAnimation() {
        // Loaded synchronously from assets during onCreate, before the first onStart plays it.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(this, "lottie/result.json");
        mIcYes.setComposition(composition);
        mIcYes.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This runs on every animation end, so each onStart replay repeats the transition;
                // the 10 ms timer moves the layout change out of the listener callback onto a
                // later main-thread pass.
                pendingTimer = Observable.timer(10L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    TransitionSet transitionSet = new TransitionSet();
                    // The set runs in order, bounds change first and fade second; the set's 750 ms
                    // is given to each child, so about 1.5 s in all. Excluding mScanResult from
                    // the bounds change means it only fades in.
                    transitionSet.addTransition(new ChangeBounds().excludeTarget(mScanResult, true))
                            .addTransition(new Fade()).setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
                    transitionSet.setDuration(750);
                    // Called before the size and visibility changes below so that those changes
                    // are animated.
                    TransitionManager.beginDelayedTransition(mRootContainer, transitionSet);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mInfoContainer.getLayoutParams();
                    // The header shrinks to 160 dp, and the icon becomes 100 x 100 dp with a 20 dp
                    // left margin.
                    layoutParams.height = DimenUtils.dpToPx(CleanResultActivity.this, 160.0F);
                    mInfoContainer.setLayoutParams(layoutParams);

                    RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) mIcYes.getLayoutParams();
                    iconLayoutParams.height = DimenUtils.dpToPx(CleanResultActivity.this, 100.0F);
                    iconLayoutParams.width = DimenUtils.dpToPx(CleanResultActivity.this, 100.0F);
                    iconLayoutParams.leftMargin = DimenUtils.dpToPx(CleanResultActivity.this, 20.0F);
                    // This moves the icon to the left edge, inside the
                    // container shrunk to 160 dp.
                    iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);


                    // Text and close button become visible inside the transition, so the fade
                    // brings them in.
                    mScanResult.setText(resultText);
                    mScanResult.setVisibility(View.VISIBLE);
                    close_btn.setVisibility(View.VISIBLE);
                });
            }
        });
    }

    private void initViews() {
        // The layout is set before bind, and bind runs before setupLottieAnimation and
        // initActionBar, which use bound views; the title depends on cleanMode from
        // readIntentExtras.
        setContentView(R.layout.a7);
        ButterKnife.bind(this);
        setupLottieAnimation();
        initActionBar(mToolbar, getTitleForMode());
    }

    private void loadNativeAd() {
        // Preloads the interstitial that onBackPressed shows.
        AdLoader.load(CleanerApp.getContext(), "i_result_out", null);
        d.i.a.a.b adViewBinder = new d.i.a.a.b();
        adViewBinder.i(R.layout.jx);
        adViewBinder.k(R.id.u5);
        adViewBinder.j(R.id.u4);
        adViewBinder.f(R.id.u3);
        adViewBinder.g(R.id.ju);
        adViewBinder.d(R.id.js);
        adViewBinder.c(R.id.e3);
        d.i.a.b.h(CleanResultActivity.this).m("native_clean_result2", adViewBinder.b());
        // When the ad shows, its wrapper replaces the guide list; when it closes, showGuideList
        // swaps them back and builds the list.
        AdHelper.showNativeAd(this, mAdContainer, "native_clean_result", 5, new AdHelper.AdListener() {
            @Override
            public void onAdClosed() {
                showGuideList();
            }

            @Override
            public void onAdShown() {
                flWrapper.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }, 3000);
    }

    private void showGuideList() {
        // The close button hides along with the ad wrapper, and initGuide runs 150 ms after the
        // list becomes visible.
        flWrapper.setVisibility(View.GONE);
        close_btn.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.postDelayed(this::initGuide, 150L);
    }

    private String getTitleForMode() {
        // Modes outside the five constants keep this junk-clean title.
        String defaultTitle = getString(R.string.nq);

        switch (cleanMode) {
            case CLEAN_MODE_JUNK_CLEAN:
                defaultTitle = getString(R.string.nq);
                break;
            case CLEAN_MODE_PHONE_BOOST:
                defaultTitle = getString(R.string.aw);
                break;
            case CLEAN_MODE_CPU_COOLER:
                defaultTitle = getString(R.string.ax);
                break;
            case CLEAN_MODE_BATTERY_SAVER:
                defaultTitle = getString(R.string.av);
                break;
            case CLEAN_MODE_LARGE_FILE:
                defaultTitle = getString(R.string.o2);
                break;
        }
        return defaultTitle;
    }

    /**
     * Each call rebuilds and reshuffles the list, and at most five rows come back with the ad slot
     * second.
     */
    public List<FeatureInfo> getGuideFeatures() {
        List<FeatureInfo> features = new ArrayList<>();

        // The boost entry is skipped on the boost result and after a recent boost; with 7 running
        // apps its text is 7 followed by R.string.u9.
        if (cleanMode != CLEAN_MODE_PHONE_BOOST && !AppPrefs.getInstance().isBoostedRecently()) {
            int processNumber = MemoryManager.INSTANCE.getRunningApps().size();
            String text = getString(R.string.tw);
            if (processNumber > 0) {
                text = processNumber + getString(R.string.u9);
            }
            features.add(new FeatureInfo(text, FeatureGuideAdapter.DATA_FEATURE, R.drawable.tk, getString(R.string.tx), CLEAN_MODE_PHONE_BOOST));
        }


        long currentTimestamp = new Date().getTime();
        long lastJunkCleaned = AppPrefs.getInstance().getLastJunkCleanTime();

        // 180000 ms is three minutes: a junk clean two minutes ago hides the junk entry, and one
        // four minutes ago shows it.
        long junkRecheckInterval = 180000;
        if (cleanMode != CLEAN_MODE_JUNK_CLEAN && currentTimestamp - lastJunkCleaned > junkRecheckInterval) {

            long junkBytes = StorageStatsProvider.getInstance(CleanResultActivity.this).getJunkSize();
            String junkText = getString(R.string.u4);
            // Zero junk keeps the generic text; otherwise the two size parts are joined with no
            // space between them.
            if (junkBytes > 0) {
                String[] sizes = SizeFormatter.format(junkBytes);
                junkText = getString(R.string.u3) + sizes[0] + sizes[1] + getString(R.string.uc);
            }
            features.add(new FeatureInfo(junkText, FeatureGuideAdapter.DATA_FEATURE, R.drawable.tq, getString(R.string.u5), CLEAN_MODE_JUNK_CLEAN));
        }

        if (!PreferenceStore.getInstance().getBoolean("app_lock_state")) {
            features.add(new FeatureInfo(getString(R.string.u6), FeatureGuideAdapter.DATA_FEATURE, R.drawable.tn, getString(R.string.u7), 3));
        }
        if (!UsageAccessUtils.hasUsageAccess(CleanResultActivity.this)) {
            features.add(new FeatureInfo(getString(R.string.u_), FeatureGuideAdapter.DATA_FEATURE, R.drawable.to, getString(R.string.ua), 5));
        }

        int batterySavingPercent = SaverManager.getInstance().getBatteryLevel();
        // Only levels from 1 to 49 add this entry, and never on the battery-saver result.
        if (batterySavingPercent > 0 && batterySavingPercent < 50 && cleanMode != CLEAN_MODE_BATTERY_SAVER) {
            features.add(new FeatureInfo(batterySavingPercent + getString(R.string.tu), FeatureGuideAdapter.DATA_FEATURE, R.drawable.tj, getString(R.string.tv), 6));
        }

        // The reading is truncated to int before the check, so 30.9 does not pass the limit of 30.
        int cpuTemperature = (int) CpuTempMonitor.getInstance().getCpuTemp();
        if (cpuTemperature > 30 && cleanMode != CLEAN_MODE_CPU_COOLER) {
            features.add(new FeatureInfo(getString(R.string.ug), FeatureGuideAdapter.DATA_FEATURE, R.drawable.tl, getString(R.string.uh), 7));
        }

        // These three entries are unconditional, so the list holds 3 to 9 features before the ad
        // slot.
        features.add(new FeatureInfo(getString(R.string.ue), FeatureGuideAdapter.DATA_FEATURE, R.drawable.tp, getString(R.string.ud), 8));

        features.add(new FeatureInfo(getString(R.string.u1), FeatureGuideAdapter.DATA_FEATURE, R.drawable.tm, getString(R.string.u2), 9));

        features.add(new FeatureInfo(getString(R.string.ts), FeatureGuideAdapter.DATA_FEATURE, R.drawable.ti, getString(R.string.tt), 12));

        Collections.shuffle(features);

        try {
            // The three fixed entries make the list non-empty, so FeatureInfo(0) always lands
            // second.
            if (features.size() > 0)
                features.add(1, new FeatureInfo(FeatureGuideAdapter.DATA_AD));
        } catch (Exception e) {
        }

        // Three features plus the ad give 4 rows; from 5 rows up the list is cut to the first 5,
        // with the ad still second.
        if (features.size() >= 5)
            features = features.subList(0, 5);
        return features;
    }

    public void initGuide() {
        // Each call creates a new adapter and layout animation, so the rows animate in every time
        // the guide is shown.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        guideAdapter = new FeatureGuideAdapter(CleanResultActivity.this, getGuideFeatures());
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.x);
        mRecyclerView.setLayoutAnimation(controller);
        mRecyclerView.setAdapter(guideAdapter);
        mRecyclerView.scheduleLayoutAnimation();
    }

    @Override
    public void onBackPressed() {

        // While the ad wrapper shows, the first back only swaps in the guide list and keeps the
        // activity open.
        if (flWrapper.getVisibility() == View.VISIBLE) {
            showGuideList();
            return;
        }

        // Both branches finish through super; a loaded interstitial is shown first.
        if (AdLoader.isLoaded(this, "i_result_out")) {
            AdLoader.show(this, "i_result_out");
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.eu})
    public void onClick(View view) {
        // The close button takes the same route as back, including the ad swap.
        onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Replays on every start, and the end listener then reruns the header transition.
        mIcYes.playAnimation();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is ignored while ActivityUtils.isActivityInvalid reports true.
        if (item.getItemId() == android.R.id.home && !ActivityUtils.isActivityInvalid(this)) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadNativeAd();
    }

    @Override
    protected void onStop() {
        // Disposing a timer that is still pending keeps the transition from running after the
        // activity has stopped.
        if (pendingTimer != null) {
            pendingTimer.dispose();
        }
        super.onStop();
    }
}
