/*
 * Writes messages to logcat at info or debug level.
 */
package com.fast.clean.utils.logging;

import android.util.Log;

/** The app's log. */
public class Logger {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
