package com.fast.clean.ui.widgets.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

/**
 * The shake level list; it shows the chosen level's name below its title.
 */
public class ShakeLevelListPreference extends ListPreference {

    public ShakeLevelListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayValue(String value) {
        setSummary(value);
    }
}
