/*
 * Opens the RACActivity screen from broadcasts, when the device state, an on/off switch and timing
 * limits read from a JSON feature flag all allow it. init registers ACReceiver, whose onReceive
 * moves the check to a background thread, and checkAndShow applies the gates in order.
 * showActivity records the prompt in Analytics and picks a new random value for the static
 * interval field.
 */
package com.fast.clean.ui.ab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fast.clean.StringDecoder;
import com.fast.clean.core.store.Analytics;
import com.fast.clean.utils.DeviceStateUtils;
import com.fast.clean.utils.ThreadUtils;
import com.fast.clean.utils.config.FeatureFlags;
import lib.common.util.log.Logger;

import java.util.Random;

import org.json.JSONObject;

public final class ACManager {
    private static long interval;
    public static final ACManager instance = new ACManager();
    private static ACReceiver receiver;

    private ACManager() {
    }

    public static final class ACReceiver extends BroadcastReceiver {
        private static final void runCheck(Context context) {
            ACManager.instance.checkAndShow(context);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The check reads preferences and parses JSON, so it runs off the thread that delivers
            // broadcasts.
            ThreadUtils.runOnBackground(() -> {
                runCheck(context);
            });
        }
    }

    private final JSONObject getConfigJson() {
        try {
            // The flag is parsed again on every getter call, so one checkAndShow may parse it
            // several times; sneakyThrow lets a JSONException escape unchecked to the background
            // task.
            return new JSONObject(FeatureFlags.getAcConfig());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private final long getMinInterval() {
        return getConfigJson().optLong(StringDecoder.decode(""));
    }

    private final long getRepeatInterval() {
        return getConfigJson().optLong(StringDecoder.decode(""));
    }

    private final long getFallbackInterval() {
        return getConfigJson().optLong(StringDecoder.decode(""));
    }

    private final boolean isEnabled() {
        // Only an exact value of 1 enables; a missing key reads as 0.
        return getConfigJson().optInt(StringDecoder.decode("")) == 1;
    }

    private final void registerReceiver(Context context) {
        // Kept in a static field; init must run before any of the three actions can trigger a
        // check.
        receiver = new ACReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));

        context.registerReceiver(receiver, filter);
    }

    private final void showActivity(Context context) {
        // State is reset and the interval re-rolled before the launch, and the shown flag is set
        // only after it.
        Analytics.getInstance().resetPromptState();
        randomizeInterval();
        Intent intent = new Intent(context, RACActivity.class);
        ActivityLauncher.getInstance().launch(context, StringDecoder.decode(""), intent);
        Analytics.getInstance().setShown(true);
    }

    private final void randomizeInterval() {
        double random = new Random().nextInt(4);
        // nextInt(4) gives 0 to 3, so the cast truncates 1.4 to 4.4 down to 1 to 4; for example, 2
        // becomes 3.4 and then 3.
        interval = (long) (random + 1.4d);
    }

    public final void checkAndShow(Context context) {
        Logger.info(Logger.TAG, StringDecoder.decode(""));
        if (DeviceStateUtils.isDeviceBusy(context)) {
            Logger.info(Logger.TAG, StringDecoder.decode(""));
            return;
        }
        if (DeviceStateUtils.isDeviceRestricted(context)) {
            Logger.info(Logger.TAG, StringDecoder.decode(""));
            return;
        }
        if (!isEnabled()) {
            Logger.info(Logger.TAG, StringDecoder.decode(""));
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - Analytics.getInstance().getLastPromptTime() < getMinInterval()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            sb.append(getMinInterval());
            sb.append(StringDecoder.decode(""));
            Logger.info(Logger.TAG, sb.toString());
            return;
        }
        long lastAutoTime = Analytics.getInstance().getLastAutoTime();
        // If the shown-today flag is set but the repeat interval has not passed, control still
        // falls to the fallback test below, so the longer of the two waits can still trigger a
        // prompt.
        if (Analytics.getInstance().hasShownToday() && currentTime - lastAutoTime >= getRepeatInterval()) {
            Logger.info(Logger.TAG, StringDecoder.decode(""));
            showActivity(context);
        } else if (currentTime - lastAutoTime >= getFallbackInterval()) {
            Logger.info(Logger.TAG, StringDecoder.decode(""));
            showActivity(context);
        }
    }

    public final long getInterval() {
        // Stays 0 until showActivity has run once in this process.
        return interval;
    }

    public final void init(Context context) {
        registerReceiver(context);
    }

    public final void resetShown() {
        Analytics.getInstance().setShown(false);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
