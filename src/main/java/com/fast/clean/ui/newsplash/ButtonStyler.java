package com.fast.clean.ui.newsplash;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fast.clean.utils.DimenUtils;

/**
 * Gives a button a rounded background: the first colour normally, the second while pressed when
 * the button is shown as active; an inactive button keeps the first colour.
 */
public class ButtonStyler {

    /** radiiDp: top-left, top-right, bottom-right, bottom-left corner radii in dp. */
    public static void applyStyle(Activity activity, View view, int[] radiiDp, int colorRes, int pressedColorRes,
                                  boolean active, int textColorRes) {
        if (activity == null || view == null) {
            return;
        }
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = radii[2 * i + 1] = DimenUtils.dpToPx(activity, radiiDp[i]);
        }
        StateListDrawable background = new StateListDrawable();
        if (active) {
            background.addState(new int[]{android.R.attr.state_pressed}, shape(activity, radii, pressedColorRes));
        }
        background.addState(new int[]{}, shape(activity, radii, colorRes));
        view.setBackground(background);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(activity, textColorRes));
        }
    }

    private static GradientDrawable shape(Activity activity, float[] radii, int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(ContextCompat.getColor(activity, colorRes));
        return drawable;
    }
}
