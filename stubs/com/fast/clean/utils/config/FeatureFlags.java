/*
 * Stand-in for the remote config service: each value is the documented default that
 * res/values/config.xml holds.
 */
package com.fast.clean.utils.config;

import android.content.res.Resources;

import com.fast.clean.CleanerApp;

public class FeatureFlags {

    private static Resources res() {
        return CleanerApp.getContext().getResources();
    }
}
