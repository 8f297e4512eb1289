package com.fast.clean.ui.applock.databases.bean;

import java.io.Serializable;

/** The auto-lock delay chosen in the app lock settings, in milliseconds. */
public class LockAutoTime implements Serializable {

    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
