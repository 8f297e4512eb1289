package com.fast.clean.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;

public class ActivityInitializer {

    public static class ActivityHelper {

        /** Keeps every screen upright, as the layouts are drawn for portrait. */
        public static void initialize(Activity activity) {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }
}
