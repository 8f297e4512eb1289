/*
 * Binds the three view fields of a PrivacyScanningFragment to views found under a given source
 * view, and clears them again on unbind. The constructor does every lookup at once, so source must
 * already hold the inflated layout. unbind is meant to run once: it drops the stored target, and a
 * second call throws IllegalStateException.
 */
package com.fast.clean.ui.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fast.clean.StringDecoder;
import com.fast.cleaner.cpu.cool.powerful.R;

public class PrivacyScanningFragment_ViewBinding implements Unbinder {
    private PrivacyScanningFragment target;

    @UiThread
    public PrivacyScanningFragment_ViewBinding(PrivacyScanningFragment target, View source) {
        this.target = target;
        // Utils.findRequiredViewAsType throws when a view is absent or has another type, so a
        // layout mismatch shows up here at bind time instead of as a null field later.
        target.junkScanningView = Utils.findRequiredViewAsType(source, R.id.ke, StringDecoder.decode(""), LottieAnimationView.class);
        target.actStartScanningLayout = Utils.findRequiredViewAsType(source, R.id.ac, StringDecoder.decode(""), ViewGroup.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.p4, StringDecoder.decode(""), ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyScanningFragment target = this.target;
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
        // Clearing this.target before nulling the fields makes any later unbind call fail the
        // check above.
        this.target = null;

        target.junkScanningView = null;
        target.actStartScanningLayout = null;
        target.progressbar = null;
    }
}
