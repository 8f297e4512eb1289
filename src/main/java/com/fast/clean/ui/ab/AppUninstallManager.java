/*
 * Decides whether the uninstall popup may appear, and registers the broadcast receiver that shows
 * it. register builds a filter with two actions and a data scheme and registers an
 * AppUninstallReceiver. On the matching action the receiver first runs the daily reset, then
 * checks the remote JSON config, the device's busy state and a preference flag. It then launches
 * AppUninstallActivity through ActivityLauncher unless the broadcast data contains this app's
 * package name. The reset and the receiver share state through PreferenceStore: a stored date
 * string, and a flag that is set to true on the first check of each new day.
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
import com.fast.clean.utils.DeviceStateUtils;
import com.fast.clean.utils.PreferenceStore;

import java.text.SimpleDateFormat;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

@Metadata
public final class AppUninstallManager {

    /**
     * Preference key holding the date, as formatted by getTodayDate, on which the daily reset last
     * ran.
     */
    private static final String lastShownDateKey = StringDecoder.decode("");
    /**
     * Public preference key for the reminder flag; saveDailyState sets it to true once per day.
     */
    public static final String remindEnabledKey = StringDecoder.decode("");

    public static final AppUninstallManager INSTANCE = new AppUninstallManager();

    private AppUninstallManager() { }

    private final String getRemoteConfig(){
        String jsonStr = FeatureFlags.getAppUninstallConfig();
        Intrinsics.checkNotNullExpressionValue(jsonStr, StringDecoder.decode(""));
        return jsonStr;
    }

    /**
     * Returns false if the config cannot be parsed or anything throws, if the device is busy, if
     * the config's switch field differs from the expected value, or if less time has passed since
     * install than the config's delay. Example: a delay of 86400000 with an install one hour ago
     * gives false. A missing delay reads as 0, so it passes the time test.
     */
    private final boolean isRemindDue(Context context) {
        try {
            JSONObject json = new JSONObject(getRemoteConfig());
            boolean isBusy = DeviceStateUtils.isDeviceBusy(context);
            if (isBusy) {
                return false;
            }
            if (!TextUtils.equals(StringDecoder.decode(""), json.optString(StringDecoder.decode(""))) ||
                    (System.currentTimeMillis() - Analytics.getInstance().getInstallTime()) < json.optLong(StringDecoder.decode("")))
                return false;
            else {
                return true;
            }
        } catch (Exception e) {
            // Any failure means the popup is not due.
            e.printStackTrace();
            return false;
        }
    }

    private final String getTodayDate() {
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(""));
        String date = formatter.format(System.currentTimeMillis());
        Intrinsics.checkNotNullExpressionValue(date, StringDecoder.decode(""));
        return date;
    }


    /**
     * The reset happens whenever the stored date differs from today's formatted date, re-enabling
     * the flag and recording today.
     */
    private final void saveDailyState() {
        String lastShowDate = PreferenceStore.getInstance().getString(lastShownDateKey);
        Intrinsics.checkNotNullExpressionValue(lastShowDate, StringDecoder.decode(""));
        if (!Intrinsics.areEqual(lastShowDate, getTodayDate())) {
            PreferenceStore.getInstance().putBoolean(remindEnabledKey, true);
            PreferenceStore.getInstance().putString(lastShownDateKey, getTodayDate());
        }
    }

    /**
     * Static wrappers take the instance explicitly so the nested receiver can reach the private
     * checks.
     */
    public static final boolean shouldShow(AppUninstallManager appUninstallManager, Context context) {
        return appUninstallManager.isRemindDue(context);
    }

    public static final void checkDailyReset(AppUninstallManager appUninstallManager) {
        appUninstallManager.saveDailyState();
    }

    /**
     * Each call registers a new receiver, so calling it twice gives two receivers and two launches
     * per broadcast.
     */
    public final void register(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        AppUninstallReceiver receiver = new AppUninstallReceiver();
        IntentFilter intentFilter = new IntentFilter(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addDataScheme(StringDecoder.decode(""));
        context.registerReceiver(receiver, intentFilter);
    }

    @Metadata
    public static final class AppUninstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(intent, StringDecoder.decode(""));

            String action = intent.getAction();
            // Broadcasts with any other action are ignored.
            if (Intrinsics.areEqual(action, StringDecoder.decode(""))) {
                AppUninstallManager.checkDailyReset(AppUninstallManager.INSTANCE);
                if (AppUninstallManager.shouldShow(AppUninstallManager.INSTANCE, context)) {
                    // The preference is read with a default of true, so the popup is allowed until
                    // something writes false.
                    if (PreferenceStore.getInstance().getBoolean(StringDecoder.decode(""), true)) {
                        String data = intent.getDataString();
                        Boolean isRemoveApp = null;
                        // If the broadcast has no data string, isRemoveApp stays null and
                        // checkNotNull below throws before any launch.
                        if (data != null) {
                            String packageName = context.getPackageName();
                            Intrinsics.checkNotNullExpressionValue(packageName, StringDecoder.decode(""));
                            isRemoveApp = data.contains(packageName);
                        }
                        Intrinsics.checkNotNull(isRemoveApp);
                        // A substring match: any data string containing this package name
                        // suppresses the popup.
                        if (!isRemoveApp) {
                            ActivityLauncher.getInstance().launch(context, StringDecoder.decode(""), new Intent(context, AppUninstallActivity.class));
                        }
                    }
                }
            }
        }
    }
}
