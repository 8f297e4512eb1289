/*
 * Stores the reminders' timestamps, counters and shown flag in PreferenceStore, each under its own
 * key. recordPrompt advances the daily count and the variant together, and resetPromptState
 * restarts the auto-prompt interval. resetDailyState clears the shown flag so that hasShownToday
 * turns false.
 */
package com.fast.clean.core.store;

import android.text.format.DateUtils;

import com.fast.clean.utils.PreferenceStore;

/**
 * The reminders' counters and times, kept in the app's own preferences.
 */
public class Analytics {

    private static final String KEY_LAST_PROMPT = "remind_last_prompt_time";
    private static final String KEY_LAST_CHECK = "remind_last_check_time";
    private static final String KEY_LAST_AUTO = "remind_last_auto_time";
    private static final String KEY_LAST_RESET = "remind_last_reset_time";
    private static final String KEY_SHOWN = "remind_auto_shown";
    private static final String KEY_DAILY_COUNT = "remind_daily_count";
    private static final String KEY_VARIANT = "remind_variant_index";

    private static final Analytics sInstance = new Analytics();

    public static Analytics getInstance() {
        return sInstance;
    }

    private PreferenceStore store() {
        // The store is fetched on every call rather than held in a field.
        return PreferenceStore.getInstance();
    }

    /** A reminder was shown: its time, the day's count and the next variant. */
    public void recordPrompt() {
        store().putLong(KEY_LAST_PROMPT, System.currentTimeMillis());
        // Each counter is incremented from its stored value, for example a count of 2 becomes 3.
        store().putInt(KEY_DAILY_COUNT, getShownCount() + 1);
        // The variant index grows by one per prompt and is not wrapped, for example 4 becomes 5.
        store().putInt(KEY_VARIANT, getVariantIndex() + 1);
    }

    /** A reminder was answered. */
    public void recordCheck() {
        store().putLong(KEY_LAST_CHECK, System.currentTimeMillis());
    }

    public long getLastPromptTime() {
        return store().getLong(KEY_LAST_PROMPT);
    }

    public long getLastCheckTime() {
        return store().getLong(KEY_LAST_CHECK);
    }

    /** The auto-clean prompt starts its interval again now. */
    public void resetPromptState() {
        store().putLong(KEY_LAST_AUTO, System.currentTimeMillis());
    }

    public long getLastAutoTime() {
        return store().getLong(KEY_LAST_AUTO);
    }

    public void setShown(boolean shown) {
        store().putBoolean(KEY_SHOWN, shown);
    }

    public boolean hasShownToday() {
        // Returns true only when the flag is set and the last auto time falls on today's local
        // date. A flag left from yesterday therefore reads false even before resetDailyState
        // clears it.
        return store().getBoolean(KEY_SHOWN) && DateUtils.isToday(getLastAutoTime());
    }

    public int getShownCount() {
        return store().getInt(KEY_DAILY_COUNT, 0);
    }

    public void setDailyCount(int count) {
        store().putInt(KEY_DAILY_COUNT, count);
    }

    public int getVariantIndex() {
        return store().getInt(KEY_VARIANT, 0);
    }

    public long getLastResetTime() {
        return store().getLong(KEY_LAST_RESET);
    }

    /** A new day: the auto prompt may show again. */
    public void resetDailyState() {
        store().putLong(KEY_LAST_RESET, System.currentTimeMillis());
        // Clears only the flag and leaves the daily count, which setDailyCount resets separately.
        store().putBoolean(KEY_SHOWN, false);
    }
}
