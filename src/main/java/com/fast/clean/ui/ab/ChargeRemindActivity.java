/*
 * Shows a popup at the top of the screen whose progress bar animates from its current progress to
 * 1000 over four seconds, with the value shown as a percentage. When the value reaches 1000,
 * scanFinish swaps the icon and text, hides the progress views and reveals a button that opens
 * SplashActivity. initData works out the event key and reports the display, and the close and go
 * buttons report with the same key. The animator lives in a field set in initView and is cancelled
 * in onDestroy. The back key is ignored.
 */
package com.fast.clean.ui.ab;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.fast.clean.StringDecoder;
import com.fast.clean.ui.base.BaseActivity;
import com.fast.clean.ui.splash.SplashActivity;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.AnalyticsUtils.EventReporter;
import com.fast.clean.utils.DimenUtils;
import com.fast.cleaner.cpu.cool.powerful.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class ChargeRemindActivity extends BaseActivity {

    private String mAddReportEventKey = "";

    /**
     * Assigned in initView; getValueAnimator throws if it is read before then.
     */
    public ValueAnimator valueAnimator;

    private final void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mAddReportEventKey = ActivityLauncher.getInstance().getEventKey(intent.hasExtra(StringDecoder.decode("")));
            Intrinsics.checkNotNullExpressionValue(mAddReportEventKey, StringDecoder.decode(""));
        }
        EventReporter.report(getApplicationContext(), Intrinsics.stringPlus(StringDecoder.decode(""), mAddReportEventKey));
        EventReporter.report(getApplicationContext(), Intrinsics.stringPlus(StringDecoder.decode(""), mAddReportEventKey), StringDecoder.decode(""));
    }

    private final void initView() {
        // Animates integers from the bar's current progress up to 1000, so from 0 it covers 1000
        // steps in 4000 ms.
        valueAnimator = ValueAnimator.ofInt(((ProgressBar) findViewById(R.id.progressbar)).getProgress(), 1000);
        Intrinsics.checkNotNullExpressionValue(valueAnimator, StringDecoder.decode(""));
        getValueAnimator().setDuration(4000);
        getValueAnimator().addUpdateListener((animation)->{
            Intrinsics.checkNotNullParameter(ChargeRemindActivity.this, StringDecoder.decode(""));
            Intrinsics.checkNotNullParameter(animation, StringDecoder.decode(""));
            // Frames that arrive after the activity has become invalid are skipped, so the views
            // of a finished activity are not touched.
            boolean isDestroyed = ActivityUtils.isActivityInvalid(ChargeRemindActivity.this);
            if(!isDestroyed) {
                Object animatedValue = animation.getAnimatedValue();
                if (animatedValue != null) {
                    // Integer division gives the label: 1000 shows 100%, and 995 shows 99%.
                    int value = (int) animatedValue;
                    ((ProgressBar) ChargeRemindActivity.this.findViewById(R.id.progressbar)).setProgress(value);
                    ((TextView) ChargeRemindActivity.this.findViewById(R.id.btnContent)).setText((value / 10) + "%");
                    // The final frame carries the end value 1000, so scanFinish runs when the
                    // animation completes.
                    if (value >= 1000) {
                        ChargeRemindActivity.this.scanFinish();
                    }
                } else {
                    // An animated value must be present; a null value stops here with an
                    // exception.
                    throw new NullPointerException(StringDecoder.decode(""));
                }
            }

        });
        // The close handler is bound after start, so the popup can be closed during the animation.
        getValueAnimator().start();
        ((TextView) findViewById(R.id.closeBtn)).setOnClickListener((view) -> {
            Intrinsics.checkNotNullParameter(ChargeRemindActivity.this, StringDecoder.decode(""));
            EventReporter.report(ChargeRemindActivity.this.getApplicationContext(), Intrinsics.stringPlus(StringDecoder.decode(""), ChargeRemindActivity.this.mAddReportEventKey));
            EventReporter.report(ChargeRemindActivity.this.getApplicationContext(), Intrinsics.stringPlus(StringDecoder.decode(""), ChargeRemindActivity.this.mAddReportEventKey), StringDecoder.decode(""));
            // Closing reports with the key and finishes without opening anything.
            ChargeRemindActivity.this.finish();
        });

    }

    public final ValueAnimator getValueAnimator() {
        ValueAnimator valueAnimator = this.valueAnimator;
        if (valueAnimator != null) {
            return valueAnimator;
        }
        // This call always throws; the throw null line is never reached and only ends the method
        // under Java's return rules.
        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
        throw null;
    }


    /**
     * Switches the popup to its finished state and binds the go button, which stays hidden until
     * then.
     */
    private final void scanFinish() {
        ((ImageView) findViewById(R.id.iconBg)).setImageResource(R.drawable.qf);
        ((TextView) findViewById(R.id.contentTv)).setText(getString(R.string.mu));
        ((TextView) findViewById(R.id.btnContent)).setVisibility(View.GONE);
        ((ProgressBar) findViewById(R.id.progressbar)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.goBtn)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.goBtn)).setOnClickListener((view) -> {
            Intrinsics.checkNotNullParameter(ChargeRemindActivity.this, StringDecoder.decode(""));
            EventReporter.report(ChargeRemindActivity.this.getApplicationContext(), Intrinsics.stringPlus(StringDecoder.decode(""), ChargeRemindActivity.this.mAddReportEventKey));
            EventReporter.report(ChargeRemindActivity.this.getApplicationContext(), Intrinsics.stringPlus(StringDecoder.decode(""), ChargeRemindActivity.this.mAddReportEventKey), StringDecoder.decode(""));
            // Unlike the uninstall popup, this intent sets no flags; it is started from the
            // activity, which then finishes.
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(ChargeRemindActivity.this, SplashActivity.class);
            startActivity(intent);
            finish();
        });
    }

    /**
     * Rejects null, so the field, once set, stays non-null.
     */
    public final void setValueAnimator(ValueAnimator valueAnimator) {
        Intrinsics.checkNotNullParameter(valueAnimator, StringDecoder.decode(""));
        this.valueAnimator = valueAnimator;
    }

    /**
     * An empty override swallows the back key.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // Cancels notification id 100, but only on API levels above P.
            NotificationManagerCompat.from(this).cancel(100);
        }
        setContentView(R.layout.activity_charge_remind);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Top gravity anchors the popup to the top of the screen; NOT_TOUCH_MODAL below lets
        // touches outside it pass through.
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = DimenUtils.getScreenWidth(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setAttributes(layoutParams);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops further frames, so scanFinish cannot run after destroy; getValueAnimator
        // throws, rather than returning null, if initView never ran.
        ValueAnimator animator = getValueAnimator();
        if(animator != null){
            animator.cancel();
        }
    }
}
