/*
 * Holds a package name, its display label and a mutable lock flag, and can be written to and
 * rebuilt from a Parcel. The lock flag is the only field that can change after construction;
 * isLocked and isSetUnLock both read it.
 */
package com.fast.clean.ui.applock.databases.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One launchable app of the lock list and whether it is locked. */
public class CommLockInfo implements Parcelable {

    private final String packageName;
    private final String appName;
    private boolean locked;

    public CommLockInfo(String packageName, String appName, boolean locked) {
        this.packageName = packageName;
        this.appName = appName;
        this.locked = locked;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** True when the app is left unlocked. */
    public boolean isSetUnLock() {
        return !locked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that createFromParcel reads back in the same order:
        // package, label, then the flag as 1 or 0.
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeInt(locked ? 1 : 0);
    }

    public static final Creator<CommLockInfo> CREATOR = new Creator<CommLockInfo>() {
        @Override
        public CommLockInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the two readString calls land on
            // packageName and then appName, matching writeToParcel.
            return new CommLockInfo(in.readString(), in.readString(), in.readInt() == 1);
        }

        @Override
        public CommLockInfo[] newArray(int size) {
            return new CommLockInfo[size];
        }
    };
}
