/*
 * Assigns WSTActivity's seven view fields from a view tree and clears them again. The one-argument
 * constructor uses the activity window's decor view as the root. Each findRequiredViewAsType call
 * looks up an ID, casts the view to the field's type and passes a decoded description for its
 * failure message. unbind clears the stored target before nulling the views, so a second call
 * throws IllegalStateException.
 */
package com.fast.clean.ui.wifispeed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fast.clean.StringDecoder;
import com.fast.cleaner.cpu.cool.powerful.R;

public class WSTActivity_ViewBinding implements Unbinder {
    private WSTActivity target;

    @UiThread
    public WSTActivity_ViewBinding(WSTActivity target) {
        this(target, target.getWindow()
                .getDecorView());
    }

    /**
     * The source tree must contain every listed ID, because each lookup is a required one.
     */
    @UiThread
    public WSTActivity_ViewBinding(WSTActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.wv, StringDecoder.decode("")
                , Toolbar.class);
        target.ivWifiStatus = Utils.findRequiredViewAsType(source, R.id.k1, StringDecoder.decode("")
                , ImageView.class);
        target.laWifiStatus = Utils.findRequiredViewAsType(source, R.id.kj, StringDecoder.decode("")
                , LottieAnimationView.class);
        target.tvWifiStatus = Utils.findRequiredViewAsType(source, R.id.y9, StringDecoder.decode("")
                , TextView.class);
        target.tvNetName = Utils.findRequiredViewAsType(source, R.id.xu, StringDecoder.decode("")
                , TextView.class);
        target.tvNetType = Utils.findRequiredViewAsType(source, R.id.xw, StringDecoder.decode("")
                , TextView.class);
        target.tvNetSpeed = Utils.findRequiredViewAsType(source, R.id.xv, StringDecoder.decode("")
                , TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target to a local and nulling the field first limits unbind to one
        // successful call per binding.
        WSTActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        this.target = null;

        target.mToolbar = null;
        target.ivWifiStatus = null;
        target.laWifiStatus = null;
        target.tvWifiStatus = null;
        target.tvNetName = null;
        target.tvNetType = null;
        target.tvNetSpeed = null;
    }
}
