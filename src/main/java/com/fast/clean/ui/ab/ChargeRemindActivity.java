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

import com.fast.clean.R$id;
import com.fast.clean.StringDecoder;
import com.fast.clean.ui.base.BaseActivity;
import com.fast.clean.ui.splash.SplashActivity;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.analytics.EventReporter;
import com.fast.clean.utils.DimenUtils;
import com.fast.cleaner.cpu.cool.powerful.R;

import kotlin.f_2;
import kotlin.p.c.l;

@f_2
public final class ChargeRemindActivity extends BaseActivity {

    private String mAddReportEventKey = "";

    public ValueAnimator valueAnimator;

    private final void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mAddReportEventKey = ActivityLauncher.getInstance().getEventKey(intent.hasExtra(StringDecoder.decode("")));
            l.d(mAddReportEventKey, StringDecoder.decode(""));
        }
        EventReporter.logEvent(getApplicationContext(), l.l(StringDecoder.decode(""), mAddReportEventKey));
        EventReporter.logEventDetail(getApplicationContext(), l.l(StringDecoder.decode(""), mAddReportEventKey), StringDecoder.decode(""));
    }

    private final void initView() {
        valueAnimator = ValueAnimator.ofInt(((ProgressBar) findViewById(R$id.progressbar)).getProgress(), 1000);
        l.d(valueAnimator, StringDecoder.decode(""));
        getValueAnimator().setDuration(4000);
        getValueAnimator().addUpdateListener((animation)->{
            l.e(ChargeRemindActivity.this, StringDecoder.decode(""));
            l.e(animation, StringDecoder.decode(""));
            boolean isDestroyed = ActivityUtils.isDestroyed(ChargeRemindActivity.this);
            if(!isDestroyed) {
                Object animatedValue = animation.getAnimatedValue();
                if (animatedValue != null) {
                    int value = (int) animatedValue;
                    ((ProgressBar) ChargeRemindActivity.this.findViewById(R$id.progressbar)).setProgress(value);
                    ((TextView) ChargeRemindActivity.this.findViewById(R$id.btnContent)).setText((value / 10) + "%");
                    if (value >= 1000) {
                        ChargeRemindActivity.this.scanFinish();
                    }
                } else {
                    throw new NullPointerException(StringDecoder.decode(""));
                }
            }

        });
        getValueAnimator().start();
        ((TextView) findViewById(R$id.closeBtn)).setOnClickListener((view) -> {
            l.e(ChargeRemindActivity.this, StringDecoder.decode(""));
            EventReporter.logEvent(ChargeRemindActivity.this.getApplicationContext(), l.l(StringDecoder.decode(""), ChargeRemindActivity.this.mAddReportEventKey));
            EventReporter.logEventDetail(ChargeRemindActivity.this.getApplicationContext(), l.l(StringDecoder.decode(""), ChargeRemindActivity.this.mAddReportEventKey), StringDecoder.decode(""));
            ChargeRemindActivity.this.finish();
        });

    }

    public final ValueAnimator getValueAnimator() {
        ValueAnimator valueAnimator = this.valueAnimator;
        if (valueAnimator != null) {
            return valueAnimator;
        }
        l.t(StringDecoder.decode(""));
        throw null;
    }


    private final void scanFinish() {
        ((ImageView) findViewById(R$id.iconBg)).setImageResource(R.drawable.qf);
        ((TextView) findViewById(R$id.contentTv)).setText(getString(R.string.mu));
        ((TextView) findViewById(R$id.btnContent)).setVisibility(View.GONE);
        ((ProgressBar) findViewById(R$id.progressbar)).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R$id.goBtn)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R$id.goBtn)).setOnClickListener((view) -> {
            l.e(ChargeRemindActivity.this, StringDecoder.decode(""));
            EventReporter.logEvent(ChargeRemindActivity.this.getApplicationContext(), l.l(StringDecoder.decode(""), ChargeRemindActivity.this.mAddReportEventKey));
            EventReporter.logEventDetail(ChargeRemindActivity.this.getApplicationContext(), l.l(StringDecoder.decode(""), ChargeRemindActivity.this.mAddReportEventKey), StringDecoder.decode(""));
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(ChargeRemindActivity.this, SplashActivity.class);
            startActivity(intent);
            finish();
        });
    }

    public final void setValueAnimator(ValueAnimator valueAnimator) {
        l.e(valueAnimator, StringDecoder.decode(""));
        this.valueAnimator = valueAnimator;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            NotificationManagerCompat.from(this).cancel(100);
        }
        setContentView(R.layout.a7);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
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
        ValueAnimator animator = getValueAnimator();
        if(animator != null){
            animator.cancel();
        }
    }
}
