package com.fast.clean.ui.boost;

import com.fast.clean.data.memorymodel.RunningAppInfo;

import java.util.ArrayList;
import java.util.List;

/** The apps of the last scan, handed from the scan screen to the boost. */
public class RunningAppCache {

    private static final RunningAppCache INSTANCE = new RunningAppCache();

    private List<RunningAppInfo> apps = new ArrayList<>();

    public static RunningAppCache getInstance() {
        return INSTANCE;
    }

    public List<RunningAppInfo> getApps() {
        return apps;
    }

    public void setApps(List<RunningAppInfo> apps) {
        this.apps = apps == null ? new ArrayList<>() : apps;
    }
}
