package com.fast.clean.utils;

import android.content.Context;

import com.fast.clean.core.prefs.AppPrefs;

import java.util.Locale;

/** Temperatures in the unit that the settings' temp_unit chooses ("0" Celsius, "1" Fahrenheit). */
public class TemperatureUtils {

    /** The temperature given in Celsius, in the chosen unit; with one decimal when withDecimal. */
    public static CharSequence formatTemp(Context context, float celsius, boolean withDecimal) {
        boolean fahrenheit = "1".equals(AppPrefs.getInstance().getTempUnit());
        float value = fahrenheit ? celsius * 9 / 5 + 32 : celsius;
        String number = withDecimal ? String.format(Locale.US, "%.1f", value) : String.valueOf(Math.round(value));
        return number + (fahrenheit ? "°F" : "°C");
    }
}
