/*
 * Checks two special permissions the user grants in system settings. Usage access is read through
 * app ops, and notification listener access through the secure setting. It also checks whether any
 * activity can handle an intent.
 */
package com.fast.clean.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

public class UsageAccessUtils {

    /** Whether the app may read usage statistics (the usage access setting). */
    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing; MODE_DEFAULT and any other mode count
        // as no access here.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** Whether one of the app's notification listeners is enabled. */
    public static boolean hasNotificationAccess(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(listeners)) {
            return false;
        }
        // The setting is a colon-separated list of component names of the form package/class.
        // Matching "package/" with the slash avoids matching another package whose name starts
        // with this one.
        for (String name : listeners.split(":")) {
            if (name.startsWith(context.getPackageName() + "/")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
