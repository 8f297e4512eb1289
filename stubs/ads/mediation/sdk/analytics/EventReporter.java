/*
 * Stand-in for the ad mediation SDK's event reporting to Firebase, BytePlus and AppsFlyer: writes
 * each event with its parameters to the log.
 */
package ads.mediation.sdk.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EventReporter {

    public static final String TAG = "AdEvents";

    public static void reportFirebase(Context context, String event, Object extra, Map<String, Object> params) {
        Log.i(TAG, "firebase " + event + " " + params);
    }

    public static void reportBytePlus(Context context, String event, Object extra, Map<String, Object> params) {
        Log.i(TAG, "byteplus " + event + " " + params);
    }

    public static void reportAppsFlyer(Context context, String event, Object extra, Map<String, Object> params) {
        Log.i(TAG, "appsflyer " + event + " " + params);
    }
}
