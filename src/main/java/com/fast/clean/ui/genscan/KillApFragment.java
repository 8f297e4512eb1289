/*
 * Closes a list of running apps through MemoryManager, showing each app as it goes, then opens the
 * result screen. onCreate fixes the mode and the app list from the host: SaverActivity takes the
 * apps stored in SaverStateStore, and any other host takes MemoryManager's running apps.
 * onCreateView makes this fragment the boost listener and starts closing. onBoostProgress shows
 * the current app and count, and onBoostFinished builds the result text for the mode, starts
 * CleanResultActivity and finishes the host.
 */
package com.fast.clean.ui.genscan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fast.clean.data.memorymodel.BoostListener;
import com.fast.clean.data.memorymodel.MemoryManager;
import com.fast.clean.data.memorymodel.RunningAppInfo;
import com.fast.clean.ui.cleanresult.CleanResultActivity;
import com.fast.clean.ui.cool.CpuTempMonitor;
import com.fast.clean.ui.saver.SaverActivity;
import com.fast.clean.ui.saver.SaverStateStore;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.TemperatureUtils;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The closing stage shared by the CPU cooler and the battery saver, shown in the host fragment's
 * R.id.fp. It closes the apps one by one through MemoryManager, showing each: in the saver the apps
 * chosen there (SaverStateStore), in the cooler the apps still running. When done it opens
 * CleanResultActivity in its host's mode with a result text and finishes the host.
 */
public class KillApFragment extends Fragment implements BoostListener {

    public static final Companion Companion = new Companion();

    /**
     * Filled once in onCreate, so the index that onBoostProgress receives refers to the same list
     * that was passed to boostApps.
     */
    private final List<RunningAppInfo> apps = new ArrayList<>();
    private int cleanMode;
    private ImageView appIcon;
    private TextView appName, progress;

    public static final class Companion {
        /** A new stage begins: the apps handed on for an earlier one are dropped. */
        public void prepare(String tag) {
            // Empties the stored selection, so a saver stage that starts without a new selection
            // closes no apps.
            SaverStateStore.setSelectedApps(new ArrayList<>());
        }

        public void show(FragmentManager fragmentManager, String tag) {
            // commitAllowingStateLoss lets the swap go through even after the host has saved its
            // state, at the cost of losing it if that state is restored.
            fragmentManager.beginTransaction().replace(R.id.fp, new KillApFragment(), tag).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof SaverActivity) {
            cleanMode = CleanResultActivity.CLEAN_MODE_BATTERY_SAVER;
            apps.addAll(SaverStateStore.getSelectedApps());
        } else {
            cleanMode = CleanResultActivity.CLEAN_MODE_CPU_COOLER;
            apps.addAll(MemoryManager.INSTANCE.getRunningApps());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_kill_ap, container, false);
        appIcon = root.findViewById(R.id.kill_icon);
        appName = root.findViewById(R.id.kill_name);
        progress = root.findViewById(R.id.kill_progress);
        if (apps.isEmpty()) {
            appName.setText(R.string.kill_none);
        }
        // Started here, not in onCreate, so the views that onBoostProgress fills already exist.
        MemoryManager.INSTANCE.setBoostListener(this);
        MemoryManager.INSTANCE.boostApps(apps);
        return root;
    }

    @Override
    public void onBoostStart() {
    }

    @Override
    public void onBoostInProgress(int count, int sizeKb) {
    }

    @Override
    public void onBoostProgress(int current, int total) {
        // Callbacks can arrive after the fragment is detached, and getString needs an attached
        // context.
        if (getContext() == null) return;
        // current counts from 1, so the first app closed is index 0.
        RunningAppInfo app = apps.get(current - 1);
        app.loadIcon(appIcon);
        appName.setText(getString(R.string.kill_closing, app.appName));
        progress.setText(getString(R.string.kill_progress, current, total));
    }

    @Override
    public void onBoostFinished() {
        FragmentActivity activity = getActivity();
        // Nothing is opened when ActivityUtils.isActivityInvalid rejects the host.
        if (ActivityUtils.isActivityInvalid(activity)) return;
        String result;
        if (cleanMode == CleanResultActivity.CLEAN_MODE_BATTERY_SAVER) {
            // The saver's changes are applied before the saved minutes are read into the text.
            SaverStateStore.apply();
            result = getString(R.string.saver_result, SaverStateStore.getSavedMins());
        } else {
            // The cooler's text takes a fresh temperature reading, made after the apps are closed.
            result = getString(R.string.cool_result, TemperatureUtils.formatTemp(activity, CpuTempMonitor.getInstance().getCpuTemp(), false));
        }
        Intent intent = new Intent(activity, CleanResultActivity.class);
        intent.putExtra(CleanResultActivity.EXTRA_CLEAN_MODE, cleanMode);
        intent.putExtra(CleanResultActivity.EXTRA_JUNK_CLEAN_INFO, result);
        startActivity(intent);
        // Finishing the host means back from the result screen doesn't return to it.
        activity.finish();
    }
}
