package com.fast.clean.run.setup;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** A SIM from the US, so the device has a region (the rating dialog's check reads it). */
public class SimRegionUs implements Runnable {
    @Override
    public void run() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimCountryIso("us");
    }
}
