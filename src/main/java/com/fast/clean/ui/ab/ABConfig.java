/*
 * Holds an immutable reminder policy built from remote config values: an on/off switch, a minimum
 * gap given in hours, a cooldown, a prompt cap and a list of variants, each exposed through a
 * getter.
 */
package com.fast.clean.ui.ab;

import java.util.List;

/**
 * The reminder A/B policy, read from the remote config JSON (ABManager.loadConfig).
 */
public final class ABConfig {

    private final boolean enabled;
    private final long durationHours;
    /**
     * Returned by getCooldown exactly as stored, with no unit conversion, unlike durationHours.
     */
    private final long cooldown;
    private final int maxCount;
    private final List<String> variants;

    public ABConfig(boolean compat, long durationHours, long cooldown, int maxCount, boolean promptSource,
                    List<String> variants, List<String> cpmTitles) {
        this.enabled = compat;
        this.durationHours = durationHours;
        this.cooldown = cooldown;
        this.maxCount = maxCount;
        // The list is kept by reference, so later changes the caller makes to it show through
        // getVariants.
        this.variants = variants;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The least time between two prompts, in ms. */
    public long getMinDuration() {
        // Converts hours to milliseconds; for example 6 hours gives 6 × 3600000 = 21600000 ms.
        return durationHours * 3600000L;
    }

    public long getCooldown() {
        return cooldown;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public List<String> getVariants() {
        return variants;
    }
}
