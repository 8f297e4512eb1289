/*
 * Stand-in for the analytics service: every event is written to the log.
 */
package com.fast.clean.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AnalyticsUtils {

    public static class EventReporter {

        private static final String TAG = "Analytics";

        public static void report(Context context, String event) {
            Log.i(TAG, "event " + event);
        }

        public static void report(Context context, String event, String value) {
            Log.i(TAG, "event " + event + " = " + value);
        }

        public static void logEvent(String event, String value) {
            Log.i(TAG, "event " + event + " = " + value);
        }

        public static void logScreen(Activity activity, String screen) {
            Log.i(TAG, "screen " + screen);
        }
    }
}
