package com.fast.clean.ui.security.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * The installed apps and their icons.
 */
public class AppIconLoader {

    /** The app's icon, null when it is not installed. */
    public static Drawable loadIcon(Activity activity, String packageName) {
        try {
            return activity.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The android.resource URI of the app's icon (resource 0 when it is not installed). */
    public static String getIconPath(Context context, String packageName) {
        int icon = 0;
        try {
            icon = context.getPackageManager().getApplicationInfo(packageName, 0).icon;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + "/" + icon;
    }

    public static List<PackageInfo> getInstalledPackages(Activity activity) {
        return activity.getPackageManager().getInstalledPackages(0);
    }
}
