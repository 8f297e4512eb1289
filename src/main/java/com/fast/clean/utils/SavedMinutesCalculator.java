package com.fast.clean.utils;

import com.fast.clean.ui.saver.BatteryUsageEntry;

import java.util.List;

/** The battery minutes saved by closing apps: each percent of use is worth 3.6 minutes, at least 1. */
public class SavedMinutesCalculator {

    public static int calculate(List<BatteryUsageEntry> entries) {
        double minutes = 0;
        for (BatteryUsageEntry entry : entries) {
            minutes += entry.getUsageWeight() * 0.01f * 360.0;
        }
        return Math.max(1, (int) minutes);
    }
}
