/*
 * An ad listener built with a context and a measured speed. A failed ad only reports an event. A
 * loaded ad saves the speed to AppPrefs and opens the speed test screen: WiFiSpeedTestActivity,
 * when the legacy check passes, or WiFiSpeedTestActivity3 otherwise. It opens the screen by
 * sending an immutable PendingIntent.
 */
package com.fast.clean.ui.wifispeed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fast.clean.ads.AdHelper;
import com.fast.clean.core.prefs.AppPrefs;
import com.fast.clean.utils.AnalyticsUtils.EventReporter;
import com.fast.clean.utils.context.AppContextUtils;

class WifiSpeedAdCallback extends AdHelper.AdListener {
    final Context context;
    final long speed;

    WifiSpeedAdCallback(NetBroadcastReceiver receiver, Context context, long speed) {
        this.context = context;
        this.speed = speed;
    }

    @Override
    public void onAdFailed() {
        EventReporter.report(context, "wifi_monitor_wifi_ad_failure");
    }

    @Override
    public void onAdLoaded() {
        Intent contentIntent = new Intent(context, WiFiSpeedTestActivity3.class);
        if (AppContextUtils.shouldUseLegacyActivity()) {
            contentIntent = new Intent(context, WiFiSpeedTestActivity.class);
        }
        // NEW_TASK lets the start work from a non-activity context. SINGLE_TOP reuses an instance
        // already on top, which gets `onNewIntent` instead of a new `onCreate`.
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_IMMUTABLE);

        // The speed is saved before the send, so it is stored even if the send throws.
        AppPrefs.getInstance().setLastSpeed(speed);

        try {
            contentPendingIntent.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
