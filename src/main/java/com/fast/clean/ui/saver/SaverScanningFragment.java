/*
 * Runs the battery-saver scan screen. After the root view's first layout it starts a scanning
 * animation and asks the presenter to scan running apps, which calls back here to fill a map keyed
 * by package name. When the scan finishes, the usage tracker is refreshed. A ScanCompleteEvent,
 * delivered on the main thread through EventBus, then filters the tracker's entries to non-system
 * apps seen running, sorts them and waits before showing them in a selectable four-column grid.
 * Pressing the button stores the chosen apps and estimated minutes in SaverStateStore and shows
 * the kill step. With no matching apps, zero minutes is stored and the kill step is shown
 * directly.
 */
package com.fast.clean.ui.saver;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.StringDecoder;
import com.fast.clean.analytics.core.Analytics;
import com.fast.clean.data.memorymodel.AppScanListener;
import com.fast.clean.data.memorymodel.RunningAppInfo;
import com.fast.clean.ui.cleanresult.CleanResultActivity;
import com.fast.clean.ui.genscan.KillApFragment;
import com.fast.clean.ui.saver.contract.AppScanPresenter;
import com.fast.clean.ui.saver.presenter.AppScanPresenterImpl;
import com.fast.clean.ui.widgets.ScanningAnimatorView;
import com.fast.clean.utils.DimenUtils;
import com.fast.clean.utils.SavedMinutesCalculator;
import com.fast.clean.utils.logging.Logger;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaverScanningFragment extends Fragment implements View.OnClickListener, AppScanListener {

    public static final String TAG = StringDecoder.decode("");
    private static final String EXTRA_KEY_NEED_DO_OPTIMIZE = StringDecoder.decode("");
    /**
     * Milliseconds of post-scan pause per listed app, applied to at least three apps, so the pause
     * is never under 3000 ms.
     */
    private static final int ANALYZE_DELAY_PER_APP = 1000;
    private static final int ANALYZE_DELAY = 6000;
    private View animLayer;
    private ScanningAnimatorView scanningView;
    private AppCompatTextView btnSaver;
    private TextView runningAppText, batterySaverMessage;
    private RecyclerView recyclerView;
    /**
     * Filled during each scan and cleared when a new one starts; a repeated package overwrites its
     * earlier entry. It filters usage entries and maps selected entries back to RunningAppInfo on
     * click.
     */
    private HashMap<String, RunningAppInfo> runningAppMap = new HashMap<>();
    /**
     * Rebuilt on every ScanCompleteEvent and handed to the adapter, so it holds only non-system
     * entries whose package was in runningAppMap at filter time.
     */
    private List<BatteryUsageEntry> nonSystemSippers = new ArrayList<>();
    private DrainAppsAdapter drainAppsAdapter;
    private AppScanPresenter appScanPresenter;
    /**
     * Chooses between scanning and jumping straight to the result screen in the layout listener,
     * and between posting SaverDoneEvent and showing results after the pause.
     */
    private boolean needDoOptimize = true;
    private ViewGroup topLayout, scanningLayout;

    public static SaverScanningFragment newInstance() {
        return new SaverScanningFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needDoOptimize = true;
        appScanPresenter = new AppScanPresenterImpl();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Unregistered in onDestroyView, so onEvent can only be delivered while this view exists.
        EventBus.getDefault().register(this);
        final View root = inflater.inflate(R.layout.f2, container, false);
        KillApFragment.Companion.prepare(StringDecoder.decode(""));
        animLayer = root.findViewById(R.id.c5);
        topLayout = root.findViewById(R.id.x5);
        scanningLayout = root.findViewById(R.id.fp);
        btnSaver = root.findViewById(R.id.eb);
        btnSaver.setOnClickListener(this);
        runningAppText = root.findViewById(R.id.qj);
        batterySaverMessage = root.findViewById(R.id.d5);
        recyclerView = root.findViewById(R.id.recycler_view);
        // The item decoration below assumes the same column count of 4 when it works out rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Example with 10 items: the last index is 9, so the last row is 9 / 4 = 2, and
                // positions 8 and 9 get the larger bottom offset. Left and right are each 2 ×
                // halfSpace, so neighbouring items sit 4 × halfSpace apart.
                int halfSpace = getResources().getDimensionPixelSize(R.dimen.eg);
                int itemPosition = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();
                // Only adapter position 0 gets the doubled top offset, not the whole first row.
                outRect.top = itemPosition == 0 ? halfSpace * 2 : halfSpace;
                if (Math.ceil(itemPosition / 4) == Math.ceil((itemCount - 1) / 4)) {
                    // the last row
                    outRect.bottom =
                            halfSpace * 2 + DimenUtils.dpToPx(getContext(), 60.0F);
                } else {
                    outRect.bottom = halfSpace;
                }

                outRect.left = outRect.right = halfSpace * 2;
            }
        });
        scanningView = root.findViewById(R.id.tb);

        // Runs once after the first layout pass, because the listener removes itself before doing
        // anything else.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The removal method was renamed in API 16; older devices only have
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                if (needDoOptimize) {
                    scanningView.startAnim();
                    appScanPresenter.startScan(SaverScanningFragment.this);
                } else {
                    // Skips the scan, opening the result screen in battery-saver mode with the
                    // host's isNotifAlert flag and a message string, then finishes the host. The
                    // cast requires the host to be a SaverActivity.
                    Intent intent = new Intent(getActivity(), CleanResultActivity.class);
                    intent.putExtra(StringDecoder.decode(""), CleanResultActivity.CLEAN_MODE_BATTERY_SAVER);
                    intent.putExtra(StringDecoder.decode(""),
                            ((SaverActivity) getActivity()).isNotifAlert);
                    intent.putExtra(StringDecoder.decode(""),
                            getString(R.string.ct));
                    startActivity(intent);
                    getActivity().finish();

                }
            }
        });
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with creating the presenter in onCreate, so the presenter lives as long as the
        // fragment, not its view.
        appScanPresenter.release();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Stops the animation when the view goes away, in case it is still running because results
        // were never shown.
        scanningView.stopAnim();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanCompleteEvent event) {
        Logger.log(TAG,
                StringDecoder.decode(""));
        List<BatteryUsageEntry> usageEntries = BatteryUsageTracker.getInstance().getEntries();
        nonSystemSippers.clear();
        // Keeps an entry only if it is not marked as system and its package was reported during
        // this scan. The sort then uses BatteryUsageEntry's own ordering.
        for (BatteryUsageEntry entry : usageEntries) {
            if (!entry.isSystem) {
                if (runningAppMap.containsKey(entry.getPackageName())) {
                    nonSystemSippers.add(entry);
                }
            }
        }

        Collections.sort(nonSystemSippers);

        for (BatteryUsageEntry entry : nonSystemSippers) {
            Logger.log(TAG,
                    StringDecoder.decode("") + entry.getDisplayName() + StringDecoder.decode(
                            "") + entry.getPackageName() + StringDecoder.decode("") + entry.getUsageValue());
        }

        // Example: 5 matching apps give 5000 ms; 0 to 3 apps all give 3000 ms. The Handler uses
        // the main thread's looper, because this method runs on MAIN.
        int delay = Math.max(nonSystemSippers.size(), 3) * ANALYZE_DELAY_PER_APP;
        Handler handler = new Handler();
        handler.postDelayed(() -> onAnalyzeDelayReached(), delay);

    }

    /**
     * After the pause, skipping optimization records zero saved minutes and announces completion
     * with SaverDoneEvent; otherwise determine decides what to show.
     */
    private void onAnalyzeDelayReached() {
        if (!needDoOptimize) {
            SaverStateStore.setSavedMins(0);
            SaverStateStore.apply();
            EventBus.getDefault().post(new SaverDoneEvent());
        } else {
            determine();
        }
    }

    private void determine() {
        // The delayed callback can fire after the fragment has left its activity, so nothing is
        // shown then.
        if (getActivity() == null ) {
            return;
        }
        if (nonSystemSippers.size() > 0) {
            showAnalyzeResult(nonSystemSippers);
        } else {
            // With no matching apps there is nothing to pick, so zero minutes is saved and the
            // kill step opens at once.
            SaverStateStore.setSavedMins(0);
            SaverStateStore.apply();
            showScanningLayout();
        }
    }

    private void showAnalyzeResult(List<BatteryUsageEntry> list) {
        if (getActivity() == null ) {
            return;
        }
        // Swaps the animation for the list. The button is enabled only while at least one app is
        // selected, and each selection change rebuilds the savings message.
        scanningView.stopAnim();
        animLayer.setVisibility(View.INVISIBLE);
        drainAppsAdapter = new DrainAppsAdapter(list);
        drainAppsAdapter.setOnSelectionChanged(new DrainAppsAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(int count) {
                Logger.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + count);
                if (btnSaver != null) {
                    btnSaver.setEnabled(count > 0);
                    btnSaver.setText(getString(R.string.lx, getString(R.string.cp), "", ""));
                }
                updateBatterySaverMessage(count);
            }
        });
        recyclerView.setAdapter(drainAppsAdapter);
        int appCount = 0;
        // appCount stays 0 for a null or empty list, so the label still gets a number.
        if (list != null && !list.isEmpty()) {
            appCount = list.size();
        }

       runningAppText.setText(getString(R.string.o0, appCount));
       if (btnSaver != null) {
           btnSaver.setVisibility(View.VISIBLE);
           btnSaver.setText(getString(R.string.lx, getString(R.string.cp), "", ""));
       }
    }

    /**
     * Hides the list area and shows the kill step through the child fragment manager, using the
     * tag set up by prepare in onCreateView.
     */
    private void showScanningLayout() {
        topLayout.setVisibility(View.GONE);
        scanningLayout.setVisibility(View.VISIBLE);
        KillApFragment.Companion.show(getChildFragmentManager(), StringDecoder.decode(""));
    }

    @Override
    public void onAppScanStart() {
        // Clearing here stops packages from an earlier scan matching usage entries from this one.
        runningAppMap.clear();
    }

    @Override
    public void onAppScanning(RunningAppInfo appinfo) {
        runningAppMap.put(appinfo.packageName, appinfo);
    }

    @Override
    public void onAppScanFinished() {
        // onEvent reads the entries from this same tracker.
        BatteryUsageTracker.getInstance().refresh();
    }

    @Override
    public void onClick(View v) {
        if (v == btnSaver) {
            // drainAppsAdapter is only set in showAnalyzeResult, which is also where the button is
            // made visible. Each selected entry comes from nonSystemSippers, so its package was in
            // runningAppMap when the list was filtered.
            List<BatteryUsageEntry> selectedApps = drainAppsAdapter.getSelectedSipper();
            List<RunningAppInfo> infos = new ArrayList<>();
            for (BatteryUsageEntry entry : selectedApps) {
                RunningAppInfo info = runningAppMap.get(entry.getPackageName());
                infos.add(info);
            }
            SaverStateStore.setSelectedApps(infos);
            // Saved minutes are computed from the selected usage entries, not from the
            // RunningAppInfo list stored just above.
            SaverStateStore.setSavedMins(SavedMinutesCalculator.calculate(selectedApps));
            showScanningLayout();
            if (getContext() != null) {
                Analytics.getInstance().trackSaverOptimizeClick();
            }
        }
    }

    private void updateBatterySaverMessage(int count) {
        // The selection callback can run before the adapter field is assigned or after detachment,
        // so both cases leave the message unchanged.
        if (getActivity() == null ||  drainAppsAdapter == null ) {
            return;
        }
        TextAppearanceSpan labelSpan = new TextAppearanceSpan(getContext(), R.style.jo);
        TextAppearanceSpan minutesSpan = new TextAppearanceSpan(getContext(), R.style.jp);
        TextAppearanceSpan suffixSpan = new TextAppearanceSpan(getContext(), R.style.jo);
        SpannableStringBuilder message = new SpannableStringBuilder();
        if (count > 0) {
            int start = message.length();
            message.append(getString(R.string.cr));
            // SPAN_INCLUSIVE_EXCLUSIVE keeps each span from growing over text appended at its end,
            // so each piece keeps its own style. For example, with an estimate of 12 only the
            // characters "12" get the jp style.
            message.setSpan(labelSpan, start, message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            start = message.length();
            message.append(
                    String.valueOf(drainAppsAdapter.getEstimateSavedMins()));
            message.setSpan(minutesSpan, start, message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            start = message.length();
            message.append(getString(R.string.cs));
            message.setSpan(suffixSpan, start, message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            int start = message.length();
            // With no selection, only the single cq string is shown, in the label style.
            message.append(getString(R.string.cq));
            message.setSpan(labelSpan, start, message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        batterySaverMessage.setText(message);
    }
}
