/*
 * Opens the system settings page for one package via ACTION_APPLICATION_DETAILS_SETTINGS with a
 * package: URI, started for a result under REQUEST_CODE so the calling activity can recognise the
 * return in onActivityResult.
 */
package com.fast.clean.ui.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens an app's page in the system settings.
 */
public class AppSettingsHelper {

    public static final int REQUEST_CODE = 1201;

    public static void openAppSettings(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
