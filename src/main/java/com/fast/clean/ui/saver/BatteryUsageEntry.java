/*
 * Holds one app's identity, icon and usage figures for the saver lists, ordered so that sorting
 * puts the largest foreground time first.
 */
package com.fast.clean.ui.saver;

import android.graphics.drawable.Drawable;

/** One app's use of the device over the last day: its time in front (ms) and its share (percent). */
public class BatteryUsageEntry implements Comparable<BatteryUsageEntry> {

    public boolean isSystem;
    private final String packageName;
    private final CharSequence displayName;
    private final Drawable icon;
    private final double usageValue;
    private final double usageWeight;

    public BatteryUsageEntry(String packageName, CharSequence displayName, Drawable icon, boolean isSystem,
                             double usageValue, double usageWeight) {
        this.packageName = packageName;
        this.displayName = displayName;
        this.icon = icon;
        this.isSystem = isSystem;
        this.usageValue = usageValue;
        this.usageWeight = usageWeight;
    }

    public String getPackageName() {
        return packageName;
    }

    public CharSequence getDisplayName() {
        return displayName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public double getUsageValue() {
        return usageValue;
    }

    public double getUsageWeight() {
        return usageWeight;
    }

    /** The most used first. */
    @Override
    public int compareTo(BatteryUsageEntry other) {
        // The arguments are swapped to sort in descending order. For 5000 ms against 2000 ms,
        // Double.compare(2000, 5000) is below 0, so the 5000 ms entry sorts first. The weight is
        // ignored.
        return Double.compare(other.usageValue, usageValue);
    }
}
