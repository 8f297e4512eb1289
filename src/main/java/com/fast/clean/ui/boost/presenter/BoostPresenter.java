/*
 * Runs the boost step and the screen that follows it. attachView registers the presenter with
 * MemoryManager as boost listener. In auto mode it also registers it as scan listener and starts a
 * fresh scan, whose finish tells the view it can boost. killSelectedApps reads the shared
 * RunningAppCache, totals the kB of the selected apps and hands the list to
 * MemoryManager.boostApps; onBoostFinished then adds that total to the stored boost statistics and
 * informs the view. showBoostResult chooses between CleanResultActivity and two AdManager result
 * paths.
 */
package com.fast.clean.ui.boost.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.fast.clean.core.prefs.AppPrefs;
import com.fast.clean.data.memorymodel.AppScanListener;
import com.fast.clean.data.memorymodel.BoostListener;
import com.fast.clean.data.memorymodel.MemoryManager;
import com.fast.clean.data.memorymodel.RunningAppInfo;
import com.fast.clean.promo.ads.AdManager;
import com.fast.clean.ui.boost.RunningAppCache;
import com.fast.clean.ui.boost.callback.IBoostPresenter;
import com.fast.clean.ui.boost.callback.IBoostView;
import com.fast.clean.ui.cleanresult.CleanResultActivity;
import com.fast.clean.utils.PreferenceStore;
import com.fast.clean.utils.SizeFormatter;
import com.fast.clean.utils.UsageAccessUtils;
import com.fast.clean.utils.logging.Logger;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.List;

public class BoostPresenter implements IBoostPresenter, BoostListener, AppScanListener {
    private IBoostView view;
    /**
     * Fixed at construction and only decides whether attachView starts its own scan;
     * showBoostResult takes its own flag instead.
     */
    private boolean autoMode;
    private Handler handler;
    /**
     * Sum of memoryKb over the selected apps from the latest killSelectedApps, reset to 0 on each
     * call and read in onBoostFinished.
     */
    private int killedMemory;

    public BoostPresenter(boolean autoMode) {
        this.autoMode = autoMode;
    }

    private void logStart() {
        Logger.log("BoostPresenter", "doStart...");
    }

    /**
     * Returns "" when context is null; otherwise it returns the label and size of the stored junk
     * total, or the running-well text when that total is 0 or less.
     */
    private String buildJunkSummary(final Context context) {
        String result = "";
        long totalJunk = AppPrefs.getInstance().getTotalJunkSize();
        if (context != null) {
            SpannableStringBuilder okLabelText = new SpannableStringBuilder();
            // Three spans are added in turn, each starting where the previous text ended: the
            // label, sizes[0], then a space and sizes[1]; if sizes were {"12.5","MB"}, "12.5" and
            // then " MB" are appended.
            if (totalJunk > 0) {
                String[] sizes = SizeFormatter.format(totalJunk);
                String lowerLabel = context.getResources().getString(R.string.ci);
                TextAppearanceSpan labelSpan = new TextAppearanceSpan(context, R.style.ed);
                TextAppearanceSpan numberSpan = new TextAppearanceSpan(context, R.style.ee);
                TextAppearanceSpan measureSpan = new TextAppearanceSpan(context, R.style.ed);
                int start = okLabelText.length();
                okLabelText.append(lowerLabel);
                okLabelText.setSpan(labelSpan, start, okLabelText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                start = okLabelText.length();
                okLabelText.append(sizes[0]);
                okLabelText.setSpan(numberSpan, start, okLabelText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                start = okLabelText.length();
                okLabelText.append(" ").append(sizes[1]);
                okLabelText.setSpan(measureSpan, start, okLabelText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                result = okLabelText.toString();
            } else {
                TextAppearanceSpan labelSpan = new TextAppearanceSpan(context, R.style.ed);
                okLabelText.append(context.getResources().getString(R.string.boost_running_well));
                okLabelText.setSpan(labelSpan, 0, okLabelText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                result = okLabelText.toString();
            }
        }
        return result;
    }

    @Override
    public void killSelectedApps(Context context) {
        // Without a context nothing happens: killedMemory keeps its last value and no boost
        // starts.
        if (context == null) {
            return;
        }
        List<RunningAppInfo> apps = RunningAppCache.getInstance().getApps();
        Logger.log("BoostPresenter", "killSelectedApps..." + apps.toString());
        // Resetting keeps repeated boosts from adding up; for example, selected apps of 20480 and
        // 10240 kB leave 30720.
        killedMemory = 0;
        PackageManager pm = context.getPackageManager();
        if (!apps.isEmpty()) {
            for (RunningAppInfo app : apps) {
                if (app.isSelected) {
                    killedMemory += app.memoryKb;
                }
                // Icons are loaded for every app in the list, selected or not, before the list is
                // handed over.
                app.icon = app.getApplicationInfo().loadIcon(pm);
            }
        }
        // The full cached list goes to boostApps unfiltered, with each app's isSelected flag
        // carried along.
        MemoryManager.INSTANCE.boostApps(apps);
    }

    @Override
    public void attachView(IBoostView view) {
        this.view = view;
        // The handler must exist before any listener is registered, since onAppScanFinished and
        // onBoostFinished post through it.
        handler = new Handler(Looper.getMainLooper());
        // Outside auto mode no scan starts here and onReadyToBoost is never sent; the apps come
        // from RunningAppCache as filled by AppScanPresenter.setSelectedApps.
        if (autoMode) {
            MemoryManager.INSTANCE.setAppScanListener(this);
            MemoryManager.INSTANCE.startScan();
        }
        MemoryManager.INSTANCE.setBoostListener(this);
    }

    /**
     * Expects an Activity as context, because after the chosen screen opens the context is cast to
     * Activity for the transition animation, and any other Context type throws ClassCastException.
     * A null context does nothing.
     */
    @Override
    public void showBoostResult(Context context, boolean isBoostAuto) {
        if (context != null) {
            // The auto path always opens the result activity directly and marks it with
            // is_boost_auto.
            if (isBoostAuto) {
                Intent intent = new Intent(context, CleanResultActivity.class);
                intent.putExtra(CleanResultActivity.EXTRA_CLEAN_MODE, CleanResultActivity.CLEAN_MODE_PHONE_BOOST);
                intent.putExtra("is_boost_auto", isBoostAuto);
                intent.putExtra(CleanResultActivity.EXTRA_JUNK_CLEAN_INFO, buildJunkSummary(context));
                context.startActivity(intent);
            } else {
                // The first guide that applies wins: missing usage access sends AdManager the last
                // argument 0; otherwise an app lock that is off sends 1; otherwise the plain
                // result activity opens.
                if (AdManager.getInstance().isUsageGuideEnabled() && !UsageAccessUtils.hasUsageAccess(context)) {
                    AdManager.getInstance().showResult(context, buildJunkSummary(context), CleanResultActivity.CLEAN_MODE_PHONE_BOOST, 0);
                } else if (AdManager.getInstance().isAppLockGuideEnabled() && !PreferenceStore.getInstance().getBoolean("app_lock_state")) {
                    AdManager.getInstance().showResult(context, buildJunkSummary(context), CleanResultActivity.CLEAN_MODE_PHONE_BOOST, 1);
                } else {
                    Intent intent = new Intent(context, CleanResultActivity.class);
                    intent.putExtra(CleanResultActivity.EXTRA_CLEAN_MODE, CleanResultActivity.CLEAN_MODE_PHONE_BOOST);
                    intent.putExtra(CleanResultActivity.EXTRA_JUNK_CLEAN_INFO, buildJunkSummary(context));
                    context.startActivity(intent);
                }
            }
            ((Activity) context).overridePendingTransition(R.anim.a5, android.R.anim.fade_out);
        }
    }

    @Override
    public void onAppScanFinished() {
        Logger.log("BoostPresenter", "onAppScanFinished...");
        // Only reached in auto mode, where attachView registered this presenter as scan listener.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onReadyToBoost();
                }
            }
        });
    }

    @Override
    public void onAppScanStart() {
        Logger.log("BoostPresenter", "onAppScanStart...");
        logStart();
    }

    @Override
    public void onAppScanning(final RunningAppInfo info) {
        Logger.log("BoostPresenter", "onAppScanning..." + info.toString());
    }

    @Override
    public void onBoostFinished() {
        Logger.log("BoostPresenter", "onBoostFinished...");
        AppPrefs prefs = AppPrefs.getInstance();
        if (prefs != null) {
            // The kB total is scaled by 1024 in int arithmetic, so the product holds only while
            // killedMemory is at most 2097151; for example, 30720 kB adds 31457280.
            prefs.setTotalBoostedMemory(killedMemory * 1024 + prefs.getTotalBoostedMemory());
            prefs.setLastBoostedMemory(killedMemory * 1024);
        }
        // The view hears of the finish on the main thread, after the stats are saved.
        handler.post(() -> {
            if (view != null) {
                view.onBoostFinished();
            }
        });
    }

    @Override
    public void onBoostInProgress(final int count, final int sizeKb) {
        Logger.log("BoostPresenter", "onBoostInProgress...");
        // Unlike the finish, progress reaches the view on the caller's thread; the local copy
        // keeps the null check and the call on one reference even if detachView runs in between.
        IBoostView view = this.view;
        if (view != null) {
            view.onBoostInProgress(count, sizeKb);
        }
    }

    @Override
    public void onBoostProgress(final int current, final int total) {
        IBoostView view = this.view;
        if (view != null) {
            view.onBoostProgress(current, total);
        }
    }

    @Override
    public void onBoostStart() {
        Logger.log("BoostPresenter", "onBoostStart...");
        logStart();
    }

    @Override
    public void detachView() {
        // Pending posts then skip the view, while the MemoryManager listeners set in attachView
        // stay in place.
        view = null;
    }
}
