/*
 * Scales a byte count by 1024 into the largest fitting unit, up to TB. It prints the number with
 * one decimal, or as a whole number for plain bytes.
 */
package com.fast.clean.utils;

import java.util.Locale;

/** Byte counts as text. */
public class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** The number and the unit, e.g. {"1.5", "MB"}. */
    public static String[] format(long bytes) {
        // Negative counts are shown as 0 B.
        double value = Math.max(bytes, 0);
        int unit = 0;
        // 1572864 bytes divides twice to 1.5, giving {"1.5", "MB"}; values beyond TB stay in TB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot.
        String number = unit == 0 ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
        return new String[]{number, UNITS[unit]};
    }

    /** e.g. "1.5MB". */
    public static String formatSize(long bytes) {
        String[] parts = format(bytes);
        return parts[0] + parts[1];
    }
}
