/*
 * Stand-in for the ad mediation SDK's logger: writes to the log.
 */
package ads.mediation.sdk.log;

import android.util.Log;

public class Logger {

    public static void debug(String msg) {
        Log.d("Mediation", String.valueOf(msg));
    }
}
