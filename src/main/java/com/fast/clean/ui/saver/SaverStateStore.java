package com.fast.clean.ui.saver;

import com.fast.clean.data.memorymodel.RunningAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery saver's state: the apps chosen for closing, handed on to the closing stage
 * (KillApFragment), and the minutes saved, which count once apply() is called.
 */
public class SaverStateStore {

    private static List<RunningAppInfo> selectedApps = new ArrayList<>();
    private static int pendingMins;
    private static int savedMins;

    public static void setSelectedApps(List<RunningAppInfo> apps) {
        selectedApps = apps;
    }

    public static List<RunningAppInfo> getSelectedApps() {
        return selectedApps;
    }

    public static void setSavedMins(int minutes) {
        pendingMins = minutes;
    }

    /** Makes the minutes set last the minutes saved. */
    public static void apply() {
        savedMins = pendingMins;
    }

    public static int getSavedMins() {
        return savedMins;
    }
}
