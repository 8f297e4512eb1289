/*
 * A screen with no layout that cancels the notification whose id is in the intent, passes the
 * display location and click flag to ActivityLauncher for cleanup and click reporting, and
 * finishes inside onCreate.
 */
package com.fast.clean.ui.ab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.fast.clean.StringDecoder;

public class NotificationCleanActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int notificationId = 0;
        if(getIntent() != null) {
            // Defaults to -1; only positive ids are cancelled, so a missing extra or 0 cancels
            // nothing.
            notificationId = getIntent().getIntExtra(StringDecoder.decode(""), -1);
        }
        if (notificationId > 0) {
            NotificationManagerCompat.from(this).cancel(notificationId);
        }


        String displayLocation = "";
        boolean isClickNotification = false;
        if(getIntent() != null) {
            // getStringExtra can return null, which replaces the initial value.
            displayLocation = getIntent().getStringExtra(StringDecoder.decode(""));
        }
        if(getIntent() != null){
            isClickNotification = getIntent().getBooleanExtra(StringDecoder.decode(""), false);
        }
        ActivityLauncher.getInstance().cleanNotification(this, displayLocation, isClickNotification);
        ActivityLauncher.getInstance().reportClick(displayLocation);
        // Finishes at once, so the activity never shows anything.
        finish();
    }

}
