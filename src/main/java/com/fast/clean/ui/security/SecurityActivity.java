/*
 * Runs the security scan screen. In onCreate, one animation fills the init bar over 4 seconds, and
 * a second then fills the scan bar up to a random start value of 40 to 49 over 2 seconds before
 * the scan coroutine is launched. That coroutine may start the cloud scan client, then waits a
 * feature-flag delay. If no cloud progress callback has set mScanStart by then, it sets
 * mErrorScanning and walks the installed packages in 50 ms steps instead. Both paths fill the rest
 * of the bar from mStartScanValue to 100 and end in scanFinish, which publishes the risk list and
 * opens the next screen.
 */
package com.fast.clean.ui.security;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.fast.clean.CleanerApp;
import com.fast.clean.R;
import com.fast.clean.StringDecoder;
import com.fast.clean.ads.AdManager2;
import com.fast.clean.ads.AdUnitIds;
import com.fast.clean.ui.base.ToolBarActivity;
import com.fast.clean.ui.cleanresult.CleanResultActivity;
import com.fast.clean.ui.security.bean.SecurityRiskItem;
import com.fast.clean.ui.security.bean.VirusAppInfo;
import com.fast.clean.ui.security.bean.VirusAppViewModel;
import com.fast.clean.ui.security.util.AppIconLoader;
import com.fast.clean.ui.widgets.AnimTextView;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.AnalyticsUtils.EventReporter;
import com.fast.clean.utils.config.FeatureFlags;
import com.trustlook.sdk.c.e_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SecurityActivity extends ToolBarActivity {
    private final String TAG = StringDecoder.decode("");

    /**
     * Built in initData, null-checked before every use, and B() is called on it in onDestroy.
     */
    private com.trustlook.sdk.cloudscan.b cloudScanClient;
    /**
     * Main-dispatcher scope that runs the scan loop. It is cancelled in onDestroy, so the loop
     * stops at its next withContext step instead of touching the views of a destroyed activity.
     */
    private final CoroutineScope mainScope = CoroutineScopeKt.MainScope();

    /**
     * Set by the first cloud progress callback. Once true, the scan loop returns after its wait
     * instead of walking packages, and a cloud error ends the scan with an empty result.
     */
    private boolean mScanStart;
    /**
     * Set when the scan loop falls back to the local walk. From then on the cloud progress and
     * completion callbacks return early, so only the walk finishes the scan.
     */
    private boolean mErrorScanning;
    private int mStartScanValue;
    /**
     * Count from RiskUtils. It is the target of the first risk-number animation and the starting
     * figure of the animation in scanFinish.
     */
    private int mNormalRiskSize;

    private void initData() {
        com.trustlook.sdk.cloudscan.b.c builder = new com.trustlook.sdk.cloudscan.b.c(this);
        builder.e(e_2.INTL);
        builder.d(30000);
        builder.f(30000);

        // The cloud callbacks and the scan loop rely on this field being set here, before onCreate
        // starts the animations.
        cloudScanClient = builder.c();

        AdManager2.INSTANCE.loadAd(CleanerApp.getContext(), AdUnitIds.getUnitId(), null);

        Random random = new Random();
        // nextInt(10) gives 0 to 9, so the start value is 40 to 49. For example, 3 yields 43, and
        // the scan phase then fills only the remaining 57 points.
        mStartScanValue = random.nextInt(10) + 40;

        mNormalRiskSize = RiskUtils.getNormalRiskCount(getApplicationContext());
        EventReporter.report(this, StringDecoder.decode(""));
    }

    private void initView() {
        initActionBar(findViewById(R.id.toolbar), getString(com.fast.cleaner.cpu.cool.powerful.R.string.ub));
        setToolbarCustomTheme(findViewById(R.id.toolbar), com.fast.cleaner.cpu.cool.powerful.R.color.gw);

        String animationAssetName = StringDecoder.decode("");
        // Loads the composition synchronously. If it is null, the view keeps no composition, but
        // the repeat and play calls below still run on it.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(this, animationAssetName);
        if (composition != null) {
            LottieAnimationView compositionView = findViewById(R.id.scan_animation);
            if (compositionView != null) {
                compositionView.setComposition(composition);
            }
        }
        LottieAnimationView repeatView = findViewById(R.id.scan_animation);
        if (repeatView != null) {
            // Loops without end, which is why onDestroy cancels the animation.
            repeatView.setRepeatCount(LottieDrawable.INFINITE);
        }
        LottieAnimationView playView = findViewById(R.id.scan_animation);
        if (playView != null) {
            playView.playAnimation();
        }
    }

    /**
     * The single exit for both scan paths. It turns results into risk items, animates the risk
     * count, stores the list, opens the next screen and then finishes this activity.
     */
    private void scanFinish(List<com.trustlook.sdk.c.b> list) {
        // Returning here keeps a late callback from starting another screen once the utility
        // reports the activity as invalid.
        if (ActivityUtils.isActivityInvalid(this)) {
            return;
        }

        List<SecurityRiskItem> riskItems = new ArrayList<>();
        // A null list is handled like an empty one, and the local walk and the cloud error path
        // both pass empty lists, so those paths produce no risk items.
        if (list != null) {
            for (com.trustlook.sdk.c.b scanResult : list) {
                Log.d(TAG, StringDecoder.decode("") + scanResult.g() + StringDecoder.decode("") + scanResult.c());
                // Only results whose g() value is above 5 become risk items. A value of exactly 5
                // is skipped.
                if (scanResult.g() > 5) {
                    Log.d(TAG, StringDecoder.decode("") + scanResult.j());

                    String name = scanResult.c();
                    String desc = scanResult.f();
                    // The icon path is looked up from the result's j() value and stored with the
                    // item.
                    String iconPath = AppIconLoader.getIconPath(this, scanResult.j());
                    SecurityRiskItem item = new SecurityRiskItem(name, desc, iconPath);

                    riskItems.add(item);
                }
            }
        }

        // The filtered list drives both the displayed count and the choice of the next screen. The
        // unfiltered riskItems are what the view model receives.
        List<VirusAppInfo> virusAppInfos = RiskUtils.filterRiskApps(getApplicationContext(), false, riskItems);
        ((AnimTextView) findViewById(R.id.security_risk_tv))
                .setTextWithNumberAnim(StringDecoder.decode(""), mNormalRiskSize, virusAppInfos.size(), 500);

        // The list goes into the shared VirusAppViewModel singleton rather than into the Intent.
        VirusAppViewModel.INSTANCE.getVirusAppInfoListData()
                .setValue(RiskUtils.buildVirusAppList(getApplicationContext(), riskItems));

        // Any filtered risk leads to SecurityResultActivity. Otherwise CleanResultActivity opens
        // with the extra value 5, and a report is sent.
        if (virusAppInfos.size() > 0) {
            Intent intent = new Intent(SecurityActivity.this, SecurityResultActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, CleanResultActivity.class);
            intent.putExtra(StringDecoder.decode(""), 5);
            startActivity(intent);
            EventReporter.report(this, StringDecoder.decode(""));
        }
        // Finishes in both branches, so the scan screen does not stay on the back stack.
        finish();
    }

    /**
     * Registers an anonymous callback object with the client through M. With no client, nothing
     * happens and the scan loop's local walk is the only path that can finish.
     */
    private void startQuickScan() {
        if (cloudScanClient != null) {
            cloudScanClient.M(new com.trustlook.sdk.cloudscan.c() {
                @Override
                public void e() {
                    // This callback and the next only log and report, and change no scan state.
                    Log.d(TAG, StringDecoder.decode(""));
                    EventReporter.report(SecurityActivity.this, StringDecoder.decode(""));
                }

                @Override
                public void a() {
                    Log.d(TAG, StringDecoder.decode(""));
                    EventReporter.report(SecurityActivity.this, StringDecoder.decode(""));
                }

                @Override
                public void d(int progress, int total, com.trustlook.sdk.c.b scanResult) {
                    // The local walk has already taken over, so cloud progress must not move the
                    // bar as well.
                    if (mErrorScanning) {
                        Log.d(TAG, StringDecoder.decode(""));
                        return;
                    }

                    // Seen by the scan loop after its wait, telling it to leave the finish to
                    // these callbacks.
                    mScanStart = true;

                    Log.d(TAG, StringDecoder.decode("") + progress + StringDecoder.decode("") + total
                            + StringDecoder.decode("") + (scanResult == null ? null : scanResult.c()));

                    // Cloud scan progress fills the part of the bar after the start value
                    final int scanProgress = mStartScanValue + (100 - mStartScanValue) * progress / total;
                    // For example, with a start value of 45, progress 3 and total 10, the bar
                    // shows 45 + 55*3/10 = 45 + 16 = 61, because integer division drops the
                    // fraction.
                    findViewById(R.id.progress).setVisibility(View.VISIBLE);
                    ((ProgressBar) findViewById(R.id.progressbar_scan)).setProgress(scanProgress);
                    // The text is written only up to 100 percent, while the bar receives the value
                    // either way.
                    if (scanProgress <= 100) {
                        ((TextView) findViewById(R.id.progress))
                                .setText(String.format(getString(com.fast.cleaner.cpu.cool.powerful.R.string.u8), scanProgress + "%"));
                    }
                }

                @Override
                public void c(List<com.trustlook.sdk.c.b> results) {
                    // Completion is dropped once the local walk is running, so scanFinish is
                    // called only once.
                    if (mErrorScanning) {
                        Log.d(TAG, StringDecoder.decode(""));
                        return;
                    }

                    // Reported before scanFinish, which may finish the activity.
                    EventReporter.report(SecurityActivity.this, StringDecoder.decode(""));

                    scanFinish(results);
                }

                @Override
                public void b(int code, String message) {
                    // Unlike the other callbacks, this one does not return here. It goes on to log
                    // and report the error code.
                    if (mErrorScanning) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                    Log.d(TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                    EventReporter.report(SecurityActivity.this, StringDecoder.decode(""), String.valueOf(code));
                    // once the cloud scan has begun the local walk no longer runs: end as it ends
                    if (mScanStart && !mErrorScanning) {
                        // An error before any progress leaves mScanStart false, so the scan loop's
                        // local walk ends the scan instead.
                        scanFinish(new ArrayList<>());
                    }
                }
            });
        }
    }

    private void startScan() {
        // Launches a new scan loop in mainScope with the default start, so its first step runs on
        // the main dispatcher.
        BuildersKt.launch(mainScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScanLoopContinuation(null));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, ahead of any content being set.
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(com.fast.cleaner.cpu.cool.powerful.R.layout.as);
        // Must run before the animations, which read mStartScanValue and mNormalRiskSize.
        initData();
        initView();

        Random random = new Random();
        // Picks a value from 0 to mStartScanValue - 1. For a start value of 43 it lies in 0 to 42,
        // and a 0 never triggers the risk animation because the check requires a progress above 0.
        final int randomRiskSize = random.nextInt(mStartScanValue);

        ValueAnimator animator = ValueAnimator.ofInt(100);
        // The init bar animates up to 100 over 4 seconds.
        animator.setDuration(4000);
        animator.addUpdateListener(animation -> {
            if (ActivityUtils.isActivityInvalid(SecurityActivity.this)) {
                return;
            }

            Object animatedValue = animation.getAnimatedValue();
            // A null animated value is turned into an exception instead of failing at the int cast
            // below.
            if (animatedValue == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            int progress = (int) animatedValue;
            ((ProgressBar) findViewById(R.id.progressbar_init)).setProgress(progress);
            // Reaching 100 starts the scan-phase animator from inside this update callback.
            if (progress >= 100) {
                // Fills the scan bar up to the random start value over 2 seconds.
                ValueAnimator scanAnimator = ValueAnimator.ofInt(mStartScanValue);
                scanAnimator.setDuration(2000);
                scanAnimator.addUpdateListener(scanAnimation -> {
                    if (ActivityUtils.isActivityInvalid(SecurityActivity.this)) {
                        return;
                    }

                    Object scanAnimatedValue = scanAnimation.getAnimatedValue();
                    if (scanAnimatedValue == null) {
                        throw new NullPointerException(StringDecoder.decode(""));
                    }
                    int scanProgress = (int) scanAnimatedValue;
                    findViewById(R.id.progress).setVisibility(View.VISIBLE);
                    // Any exception from formatting or setting the text is swallowed, so the bar
                    // update below still runs.
                    try {
                        ((TextView) findViewById(R.id.progress))
                                .setText(String.format(getString(com.fast.cleaner.cpu.cool.powerful.R.string.u8), scanProgress + "%"));
                    } catch (Exception e) {
                    }
                    ((ProgressBar) findViewById(R.id.progressbar_scan)).setProgress(scanProgress);

                    // For example, with randomRiskSize 20 the risk figure animates from 0 to
                    // mNormalRiskSize over 800 ms when the bar passes 20.
                    if (scanProgress > 0 && scanProgress == randomRiskSize) {
                        ((AnimTextView) findViewById(R.id.security_risk_tv))
                                .setTextWithNumberAnim(StringDecoder.decode(""), 0, mNormalRiskSize, 800);
                    }

                    // When the bar reaches the start value, control passes to the coroutine scan.
                    if (scanProgress >= mStartScanValue) {
                        startScan();
                    }
                });
                scanAnimator.start();
            }
        });
        animator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainScope != null) {
            // Stops a running scan loop at its next suspension point.
            CoroutineScopeKt.cancel(mainScope, null);
        }
        LottieAnimationView scanAnimation = findViewById(R.id.scan_animation);
        if (scanAnimation != null) {
            // Stops the endlessly repeating scan animation started in initView.
            scanAnimation.cancelAnimation();
        }
        if (cloudScanClient != null) {
            // Called only when initData built a client.
            cloudScanClient.B();
        }
    }

    /**
     * Waits for the cloud scan; if it never starts, walks the installed packages
     * locally and advances the progress bar step by step.
     */
    private final class ScanLoopContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        /**
         * 0 on first entry, 1 after the cloud-wait block, 2 after each 50 ms package step.
         */
        int label;
        /**
         * These fields hold the loop state across each step's suspension, because the locals are
         * lost when invokeSuspend returns suspended.
         */
        int total;
        int counter;
        int savedIndex;
        Object iterator;
        Object activity;

        ScanLoopContinuation(Continuation completion) {
            super(2, completion);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            SecurityActivity activity;
            Iterator iterator;
            int total;
            int counter;
            int index = 0;
            boolean resumed = false;
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    // The cloud scan starts only for a positive delay. With zero or less,
                    // mScanStart stays false and the local walk runs at once.
                    long delay = FeatureFlags.getScanDelay();
                    if (delay > 0) {
                        startQuickScan();
                    }

                    // The wait runs on the IO dispatcher, and withContext resumes this loop on the
                    // main dispatcher afterwards.
                    CoroutineDispatcher context = Dispatchers.getIO();
                    ScanDelayContinuation delayBlock = new ScanDelayContinuation(delay, null);
                    // Set before withContext so that resumption enters case 1.
                    this.label = 1;
                    if (BuildersKt.withContext(context, delayBlock, this) == suspended) {
                        return suspended;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(result);
                    break;
                case 2:
                    ResultKt.throwOnFailure(result);
                    resumed = true;
                    break;
                default:
                    throw new IllegalStateException(StringDecoder.decode(""));
            }

            if (resumed) {
                // Restore the loop state saved before the step delay
                index = this.savedIndex;
                counter = this.counter;
                total = this.total;
                iterator = (Iterator) this.iterator;
                activity = (SecurityActivity) this.activity;
            } else {
                // Cloud progress arrived during the wait, so the cloud callbacks finish the scan
                // and this coroutine simply ends.
                if (mScanStart) {
                    return Unit.INSTANCE;
                }

                EventReporter.report(SecurityActivity.this, StringDecoder.decode(""));

                // Set before the walk starts, so later cloud progress and completion callbacks are
                // ignored.
                mErrorScanning = true;

                List<PackageInfo> appList = AppIconLoader.getInstalledPackages(SecurityActivity.this);

                // A null package list ends the coroutine here without calling scanFinish.
                if (appList == null) {
                    return Unit.INSTANCE;
                }
                total = appList.size();
                activity = SecurityActivity.this;
                iterator = appList.iterator();
                counter = 0;
            }

            // Each pass first updates the bar for the package whose step just ended, then takes
            // the next package and suspends for 50 ms. The loop ends when the iterator is
            // exhausted.
            while (true) {
                if (resumed) {
                    // For example, with a start value of 45, total 20 and index 9, progress is 45
                    // + 55*10/20 = 45 + 27 = 72. Index 19 gives exactly 100.
                    int progress = activity.mStartScanValue
                            + (100 - activity.mStartScanValue) * (index + 1) / total;
                    activity.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                    ((ProgressBar) activity.findViewById(R.id.progressbar_scan)).setProgress(progress);

                    if (progress <= 100) {
                        try {
                            ((TextView) activity.findViewById(R.id.progress))
                                    .setText(String.format(activity.getString(com.fast.cleaner.cpu.cool.powerful.R.string.u8), progress + "%"));
                        } catch (Exception e) {
                        }
                    }

                    // Only the last package's step calls scanFinish. On the next pass hasNext is
                    // false and the loop exits.
                    if (index >= total - 1) {
                        EventReporter.report(activity, StringDecoder.decode(""));
                        activity.scanFinish(new ArrayList<>());
                    }
                    resumed = false;
                }

                if (!iterator.hasNext()) {
                    break;
                }
                Object next = iterator.next();
                int nextCounter = counter + 1;
                // A counter below zero can only mean int overflow of the running index, which
                // throws.
                if (counter < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                Number value = Boxing.boxInt(counter);

                PackageInfo app = (PackageInfo) next;

                // The zero-based position of the current package, used in the log and saved for
                // the progress math after the step.
                index = value.intValue();
                Log.d(activity.TAG, StringDecoder.decode("")
                        + index + StringDecoder.decode("")
                        + total + StringDecoder.decode("")
                        + ((app == null || app.applicationInfo == null) ? null : app.applicationInfo.packageName)
                        + StringDecoder.decode("")
                        + activity.mStartScanValue);

                CoroutineDispatcher stepContext = Dispatchers.getIO();
                ScanStepDelayContinuation stepBlock = new ScanStepDelayContinuation(null);
                // All the loop state is written to fields, and label set to 2, before the call
                // that may suspend.
                this.activity = activity;
                this.iterator = iterator;
                this.total = total;
                this.counter = nextCounter;
                this.savedIndex = index;
                this.label = 2;
                if (BuildersKt.withContext(stepContext, stepBlock, this) == suspended) {
                    return suspended;
                }
                // When withContext returns without suspending, the loop continues in this same
                // call as if it had been resumed.
                counter = nextCounter;
                resumed = true;
            }
            return Unit.INSTANCE;
        }

        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            // Each launch gets a fresh instance at label 0 with empty loop state.
            return (Continuation<Unit>) (Continuation) new ScanLoopContinuation(completion);
        }

        public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
            return ((ScanLoopContinuation) ((Object) create(scope, completion))).invokeSuspend(Unit.INSTANCE);
        }
    }
}
