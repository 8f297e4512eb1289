/*
 * Stand-in for the app's ad layer (no ad SDK is part of this build): no ad is ever loaded or
 * ready, and nothing is shown.
 */
package com.fast.clean.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdManager {

    /** No banner ever loads: the container stays as it is. */
    public static void showBanner(Activity activity, LinearLayout container, String placement, int style, Object listener) {
    }
}
