/*
 * Registers a receiver for one broadcast action. When that action arrives and the remote battery
 * config allows it, the receiver launches ChargeRemindActivity through ActivityLauncher. The
 * config check matches AppUninstallManager's but has no busy-device test: a switch field must
 * match and enough time must have passed since install. The receiver is kept in a static field
 * that each register call overwrites.
 */
package com.fast.clean.ui.ab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.fast.clean.StringDecoder;
import com.fast.clean.core.prefs.Analytics;
import com.fast.clean.utils.config.FeatureFlags;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@Metadata
public final class BatteryManager {
    public static final BatteryManager INSTANCE = new BatteryManager();

    /**
     * Holds only the most recently created receiver; earlier registered ones are no longer
     * referenced here.
     */
    private static BatteryChangeReceiver receiver;

    private BatteryManager() {}

    public static final boolean shouldNotify(BatteryManager batteryManager) {
        return batteryManager.isRemindDue();
    }

    private final String getRemoteConfig() {
        String config = FeatureFlags.getBatteryConfig();
        Intrinsics.checkNotNullExpressionValue(config, StringDecoder.decode(""));
        return config;
    }



    /**
     * False on any exception, on a switch mismatch, or when time since install is below the
     * config's delay; a missing delay reads as 0 and passes.
     */
    private final boolean isRemindDue() {
        try {
            JSONObject json = new JSONObject(getRemoteConfig());
            if (!TextUtils.equals(StringDecoder.decode(""), json.optString(StringDecoder.decode(""))) ||
                    (System.currentTimeMillis() - Analytics.getInstance().getInstallTime()) < json.optLong(StringDecoder.decode("")))
                return false;
            else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public final void register(Context context) {
        // The receiver is created and stored even when context is null; only the registration is
        // skipped.
        receiver = new BatteryChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        if (context != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    @Metadata
    public static final class BatteryChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(intent, StringDecoder.decode(""));
            // Other actions are ignored; the config is re-read on every matching broadcast.
            if (Intrinsics.areEqual(intent.getAction(), StringDecoder.decode(""))) {
                if (BatteryManager.shouldNotify(INSTANCE)) {
                    ActivityLauncher.getInstance().launch(context, StringDecoder.decode(""), new Intent(context, ChargeRemindActivity.class));
                }
            }
        }
    }
}
