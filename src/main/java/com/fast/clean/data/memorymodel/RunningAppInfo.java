/*
 * Holds one running app as MemoryManager fills it: package, label, process names and their summed
 * memory, a selection flag read when closing apps, and an icon loaded on demand; natural order is
 * by memory, larger first.
 */
package com.fast.clean.data.memorymodel;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fast.clean.CleanerApp;

/**
 * A running app: its package, label, processes and memory.
 */
public class RunningAppInfo implements Comparable<RunningAppInfo> {

    public String packageName;

    public CharSequence appName;

    public String[] packageNames;

    /** Checked for closing. */
    public boolean isSelected = true;

    /** Memory in KB. */
    public long memoryKb;

    public Drawable icon;

    public ApplicationInfo getApplicationInfo() {
        try {
            return CleanerApp.getContext().getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ApplicationInfo info = new ApplicationInfo();
            info.packageName = packageName;
            return info;
        }
    }

    public void loadIcon(ImageView view) {
        // Loaded once and kept in the field, so later binds reuse it.
        if (icon == null) {
            icon = getApplicationInfo().loadIcon(CleanerApp.getContext().getPackageManager());
        }
        view.setImageDrawable(icon);
    }

    /** Larger memory first. */
    @Override
    public int compareTo(RunningAppInfo other) {
        return Long.compare(other.memoryKb, memoryKb);
    }

    @Override
    public String toString() {
        return packageName + " " + memoryKb + "KB";
    }
}
