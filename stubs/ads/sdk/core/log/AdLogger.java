/*
 * Stand-in for the ads SDK's logger (not part of this build): writes to the log.
 */
package ads.sdk.core.log;

import android.util.Log;

public class AdLogger {

    public static String TAG = "AdSdk";

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
