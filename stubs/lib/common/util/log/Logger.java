/*
 * Stand-in for the common library's logger (lib.common.util.log): writes to the log.
 */
package lib.common.util.log;

import android.util.Log;

public class Logger {

    public static String TAG = "lib.common";

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
