/*
 * Binds a SplashActivity's app name text, progress bar and Lottie animation fields to views, and
 * releases them on unbind. The one-argument constructor uses the activity window's decor view as
 * the lookup root, so it only works after the content view has been set; the two-argument form
 * takes any root. After unbind the binding is spent, and calling unbind again throws.
 */
package com.fast.clean.ui.splash;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fast.clean.StringDecoder;
import com.fast.cleaner.cpu.cool.powerful.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // The decor view spans the whole window, so every view placed by setContentView can be
        // found beneath it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;
        target.appName = Utils.findRequiredViewAsType(source, R.id.ch, StringDecoder.decode(""), TextView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.p4, StringDecoder.decode(""), ProgressBar.class);
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.us, StringDecoder.decode(""), LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
        // Nulling target first means a repeated unbind hits the check above instead of clearing
        // the fields twice.
        this.target = null;

        target.appName = null;
        target.progressbar = null;
        target.lottieAnimationView = null;
    }
}
