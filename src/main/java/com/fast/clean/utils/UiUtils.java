/*
 * Makes an activity's content lay out behind a transparent status bar.
 */
package com.fast.clean.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

public class UiUtils {

    /** Lets a full-screen layout draw under a transparent status bar. */
    public static void applyStatusBar(Activity activity) {
        // Needed for the window to paint the status bar colour that is set next.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // These are layout flags only: the bar stays visible and content extends under it, so
        // layouts must leave room for it themselves.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
