package com.fast.clean.data.memorymodel;

/**
 * A running app: its package, label, processes and memory.
 */
public class RunningAppInfo {

    public String packageName;

    public CharSequence appName;

    public String[] packageNames;

    /** Checked for closing. */
    public boolean isSelected = true;

    /** Memory in KB. */
    public long memoryKb;
}
