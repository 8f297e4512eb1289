package com.fast.clean.data.db.model.notificationcleaner;

import android.content.pm.ApplicationInfo;

/**
 * One app of the notification cleaner's list: its package and whether it is white (its
 * notifications are left alone).
 */
public class NotificationAppInfo {
    private final String packageName;
    private boolean isWhite;
    private boolean sysApp;
    private ApplicationInfo appInfo;

    public NotificationAppInfo(String packageName, boolean isWhite) {
        this.packageName = packageName;
        this.isWhite = isWhite;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isWhite() {
        return isWhite;
    }

    public void setIsWhite(boolean white) {
        isWhite = white;
    }

    public void setSysApp(boolean sysApp) {
        this.sysApp = sysApp;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }
}
