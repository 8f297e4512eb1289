/*
 * Binds views for WiFiSpeedTestActivity the same way the Activity3 binding does: the same seven
 * ids go into fields of the same names, and the same two ids (`jd` and `j5`) are sent to the
 * target's `onClick(View)`. The constructor fills the fields and attaches the listeners, and
 * `unbind` clears both and rejects a second call.
 */
package com.fast.clean.ui.wifispeed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fast.cleaner.cpu.cool.powerful.R;

public class WiFiSpeedTestActivity_ViewBinding implements Unbinder {
    private WiFiSpeedTestActivity target;

    private View closeView;

    private View settingsView;

    @UiThread
    public WiFiSpeedTestActivity_ViewBinding(WiFiSpeedTestActivity target) {
        // Uses the decor view as the search root, which holds the content only after the activity
        // has set it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WiFiSpeedTestActivity_ViewBinding(final WiFiSpeedTestActivity target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted field description when the id is absent or
        // the view is not of the requested class.
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.bb, "field 'adContainer'", LinearLayout.class);
        target.ivWifiStatus = Utils
                .findRequiredViewAsType(source, R.id.j6, "field 'ivWifiStatus'", ImageView.class);
        target.laWifiStatus = Utils
                .findRequiredViewAsType(source, R.id.jn, "field 'laWifiStatus'", LottieAnimationView.class);
        target.tvWifiStatus = Utils
                .findRequiredViewAsType(source, R.id.a0i, "field 'tvWifiStatus'", TextView.class);
        target.tvNetName = Utils.findRequiredViewAsType(source, R.id.a03, "field 'tvNetName'", TextView.class);
        target.tvNetType = Utils.findRequiredViewAsType(source, R.id.a05, "field 'tvNetType'", TextView.class);
        target.tvNetSpeed = Utils.findRequiredViewAsType(source, R.id.a04, "field 'tvNetSpeed'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.jd, "method 'onClick'");
        closeView = view;
        // Both listeners forward to one method. The debouncing base class drops quick repeat
        // clicks before `doClick` runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.j5, "method 'onClick'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WiFiSpeedTestActivity target = this.target;
        // A cleared `target` marks a binding that was already undone, and that is reported as an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adContainer = null;
        target.ivWifiStatus = null;
        target.laWifiStatus = null;
        target.tvWifiStatus = null;
        target.tvNetName = null;
        target.tvNetType = null;
        target.tvNetSpeed = null;

        // Removing the listeners drops the last references the clickable views hold to the target.
        closeView.setOnClickListener(null);
        closeView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
    }
}
