/*
 * Decides whether to open one of three prompt screens when certain broadcasts arrive, using a
 * shared config that is parsed from a feature flag. ABReceiver drives each event: it first clears
 * day-old counters, then loads the config if it is not yet set, then may ask launchVariantActivity
 * to open a screen. That method opens nothing unless shouldShowPrompt passes and pickVariant
 * returns a known variant. The static config field is shared by every check, and the rotation
 * index, timestamps and counts come from Analytics.
 */
package com.fast.clean.ui.ab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.fast.clean.CleanerApp;
import com.fast.clean.StringDecoder;
import com.fast.clean.core.store.Analytics;
import com.fast.clean.utils.DeviceStateUtils;
import com.fast.clean.utils.config.FeatureFlags;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ABManager {
    public static final ABManager instance = new ABManager();

    /**
     * Set at most once by loadConfig and never cleared, so a changed flag is not picked up while
     * this process lives; it stays null while parsing keeps failing.
     */
    private static ABConfig config;

    private ABManager() {
    }

    public static final class ABReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The daily reset and the config load run before the action is examined, so every
            // broadcast of either action does both, even one that launches nothing.
            ABManager.resetDaily(ABManager.instance);
            ABManager.refreshConfig(ABManager.instance);

            String action = intent.getAction();
            if (TextUtils.equals(action, StringDecoder.decode(""))) {
                String variant = intent.getStringExtra(StringDecoder.decode(""));
                // A missing extra ends handling, and a present extra must equal one of two fixed
                // values before the launch runs.
                if (variant != null) {
                    if (!TextUtils.equals(variant, StringDecoder.decode(""))) {
                        if (!TextUtils.equals(variant, StringDecoder.decode(""))) {
                            return;
                        }
                    }
                    ABManager.launchFromContext(ABManager.instance, context);
                    return;
                }
                return;
            }
            if (TextUtils.equals(action, StringDecoder.decode(""))) {
                ABManager.launchFromContext(ABManager.instance, context);
            }
        }
    }

    private final void launchVariantActivity(Context context) {
        if (!shouldShowPrompt()) {
            return;
        }
        String variant = pickVariant();
        if (variant != null) {
            // The hash comparison only narrows the choice, and the equals call that follows
            // confirms it; a variant matching none of the three values opens nothing.
            int hash = variant.hashCode();
            if (hash != -1537940312) {
                if (hash != 64369539) {
                    if (hash == 2024077782 && variant.equals(StringDecoder.decode(""))) {
                        ActivityLauncher.getInstance().launch(context, variant, new Intent(context, RCActivity.class));
                    }
                } else if (variant.equals(StringDecoder.decode(""))) {
                    ActivityLauncher.getInstance().launch(context, variant, new Intent(context, RBActivity.class));
                }
            } else if (variant.equals(StringDecoder.decode(""))) {
                ActivityLauncher.getInstance().launch(context, variant, new Intent(context, RSActivity.class));
            }
        }
    }

    /**
     * Returns false at the first failing gate: no config, disabled, device busy or restricted, too
     * little time since the last prompt or the last check, or the shown count already at the
     * limit.
     */
    private final boolean shouldShowPrompt() {
        try {
            ABConfig abConfig = config;
            if (abConfig == null) {
                return false;
            }
            Boolean enabled = abConfig.isEnabled();
            if (!enabled) {
                return false;
            }
            if (DeviceStateUtils.isDeviceBusy(CleanerApp.getContext())) {
                return false;
            }
            if (DeviceStateUtils.isDeviceRestricted(CleanerApp.getContext())) {
                return false;
            }
            long delta1 = System.currentTimeMillis() - Analytics.getInstance().getLastPromptTime();
            ABConfig abConfig1 = config;
            Long duration = abConfig1 == null ? null : abConfig1.getMinDuration();
            // For example, a prompt 1000 ms ago with a minimum of 5000 gives 1000 < 5000, so no
            // prompt.
            if (delta1 < duration) {
                return false;
            }
            long delta2 = System.currentTimeMillis() - Analytics.getInstance().getLastCheckTime();
            ABConfig abConfig2 = config;
            Long cooldown = abConfig2 == null ? null : abConfig2.getCooldown();
            if (delta2 < cooldown) {
                return false;
            }
            int count = Analytics.getInstance().getShownCount();
            ABConfig abConfig3 = config;
            Integer maxCount = abConfig3 == null ? null : abConfig3.getMaxCount();
            // With a limit of 0, for instance from a missing key that optInt reads as 0, count < 0
            // never holds and nothing is ever shown.
            return count < maxCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only through the catch, so an exception in any gate allows the prompt instead of
        // blocking it.
        return true;
    }

    private final void loadConfig() {
        if (config != null) {
            return;
        }

        String json = FeatureFlags.getAbConfig();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The flag is true only on an exact string match; a missing key yields an empty
            // string, and missing numeric keys read as 0.
            boolean compat = TextUtils.equals(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode("")));
            long durationHours = jsonObject.optLong(StringDecoder.decode(""));
            long cooldown = jsonObject.optLong(StringDecoder.decode(""));
            int maxCount = jsonObject.optInt(StringDecoder.decode(""));
            boolean promptSource = TextUtils.equals(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode("")));
            List<String> variants = new ArrayList<>();

            JSONArray variantArray = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (variantArray != null && variantArray.length() > 0) {
                int len = variantArray.length();

                if (len > 0) {
                    int i = 0;
                    while (true) {
                        int next = i + 1;
                        // optString with a null fallback stores null for a slot that is not a
                        // string, so the list keeps one entry per array slot; the loop visits
                        // indexes 0 to len - 1.
                        variants.add(variantArray.optString(i, null));
                        if (next >= len) break;
                        i = next;
                    }
                }
            }

            JSONArray cpmTitleArray = jsonObject.optJSONArray(StringDecoder.decode(""));
            List<String> cpmTitles = new ArrayList<>();
            if (cpmTitleArray != null) {
                int len = cpmTitleArray.length();
                if (len > 0) {
                    int i = 0;
                    while (true) {
                        int next = i + 1;
                        // Here a slot that is not a string becomes an empty string rather than
                        // null.
                        cpmTitles.add(cpmTitleArray.optString(i));
                        if (next >= len) break;
                        i = next;
                    }
                }
            }

            config = new ABConfig(compat, durationHours, cooldown, maxCount, promptSource, variants, cpmTitles);
        } catch (Exception e) {
            // a malformed config leaves the config unset
        }
    }

    private final void resetDailyCounters() {
        // DAY_IN_MILLIS is 86,400,000, so this is a rolling 24 hours since the last reset rather
        // than a calendar day.
        if (System.currentTimeMillis() - Analytics.getInstance().getLastResetTime() >= DateUtils.DAY_IN_MILLIS) {
            Analytics.getInstance().resetDailyState();
            Analytics.getInstance().setDailyCount(0);
        }
    }

    public final ABConfig getConfig() {
        return config;
    }

    public final String pickVariant() {
        try {
            int index = Analytics.getInstance().getVariantIndex();
            ABConfig abConfig = config;
            List<String> variants = abConfig == null ? null : abConfig.getVariants();
            // The stored index rotates through the list; for example, index 5 with three variants
            // gives 5 % 3 = 2, the third entry. A null config, an empty list (modulo by zero) or a
            // negative index throws, and the catch returns the fixed fallback string.
            return variants.get(index % variants.size());
        } catch (Exception e) {
            return StringDecoder.decode("");
        }
    }

    public final void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        if (context != null) {
            // A null context registers nothing, and each call registers a separate ABReceiver
            // instance.
            context.registerReceiver(new ABReceiver(), filter);
        }
    }

    public static final void launchFromContext(ABManager manager, Context context) {
        manager.launchVariantActivity(context);
    }

    public static final void refreshConfig(ABManager manager) {
        manager.loadConfig();
    }

    public static final void resetDaily(ABManager manager) {
        manager.resetDailyCounters();
    }
}
