// Stand-in for LitePal's LitePalApplication (LitePal is served by no registry): hands the
// library the app's context, which this app keeps in CleanerApp.
package org.litepal;

import android.content.Context;

import com.fast.clean.CleanerApp;

public class LitePalApplication {

    public static Context getContext() {
        return CleanerApp.getContext();
    }
}
