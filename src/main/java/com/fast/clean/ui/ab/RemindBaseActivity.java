/*
 * Builds a top-of-screen reminder popup whose text, icon, event name and click target come from
 * abstract getters that subclasses fill in. onCreate cancels notification 102 on newer API levels,
 * sizes the window, then runs initData before initView. initData fills mAddReportEventKey and
 * mTypeEvent, which initView and both click handlers put into their analytics reports. The type
 * event goes through ActivityLauncher from initData, the go button or finish, depending on API
 * level and the AB config.
 */
package com.fast.clean.ui.ab;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.fast.clean.StringDecoder;
import com.fast.clean.core.analytics.Analytics;
import com.fast.clean.ui.base.BaseActivity;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.DimenUtils;
import com.fast.clean.utils.AnalyticsUtils.EventReporter;
import com.fast.cleaner.cpu.cool.powerful.R;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public abstract class RemindBaseActivity
        extends BaseActivity {

    public static final String REMIND_TYPE = StringDecoder.decode("");


    public static final Companion Companion = new Companion(null);

    /**
     * Read once per instance. When it is null, neither initData nor the go button reports the type
     * event below Q.
     */
    private final ABConfig mAbPolicy = ABManager.instance.getConfig();


    private String mTypeEvent = StringDecoder.decode("");

    /**
     * Stays empty if the activity has no launching Intent.
     */
    private String mAddReportEventKey = "";

    public abstract String getTitleStr();

    public abstract String getContentStr();

    public abstract String getBtnStr();

    public abstract int getIconRes();

    public abstract String getTypeEvent();

    public abstract Intent getTypeIntent();

    private final void reportTypeEvent() {
        ActivityLauncher.getInstance().reportEvent(mTypeEvent);
    }

    /**
     * Must run before initView, because the reports there read mTypeEvent and mAddReportEventKey.
     * The event key depends only on whether the launching Intent carries one extra.
     */
    private final void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String buildReportKey = ActivityLauncher.getInstance().getEventKey(intent.hasExtra(StringDecoder.decode("")));
            Intrinsics.checkNotNullExpressionValue(buildReportKey, StringDecoder.decode(""));
            mAddReportEventKey = buildReportKey;
        }
        mTypeEvent = getTypeEvent();
        // Below Q with the AB config disabled, the type event is sent as soon as the popup opens.
        // With it enabled, the go button sends it instead.
        if (mAbPolicy != null && !mAbPolicy.isEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            reportTypeEvent();
        }
    }

    /**
     * Sends two show reports, then binds the subclass strings, parsing the body as HTML. It wires
     * the close and go buttons, and each sends its own pair of reports before acting.
     */
    private final void initView() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Analytics.getInstance().trackEvent();
        }
        EventReporter.report(getApplicationContext(), Intrinsics.stringPlus(StringDecoder.decode(""), mAddReportEventKey), mTypeEvent);
        EventReporter.report(getApplicationContext(), StringDecoder.decode("") + mTypeEvent + StringDecoder.decode("") + mAddReportEventKey);
        ((TextView) findViewById(com.fast.clean.R.id.titleTv)).setText(getTitleStr());
        ((TextView) findViewById(com.fast.clean.R.id.contentTv)).setText(Html.fromHtml(getContentStr()));
        ((TextView) findViewById(com.fast.clean.R.id.goBtn)).setText(getBtnStr());
        ((ImageView) findViewById(com.fast.clean.R.id.iconBg)).setImageResource(getIconRes());
        ((ImageView) findViewById(com.fast.clean.R.id.closeBtn)).setOnClickListener(view -> {
            Intrinsics.checkNotNullParameter(this, StringDecoder.decode(""));
            EventReporter.report(getApplicationContext(), Intrinsics.stringPlus(StringDecoder.decode(""), mAddReportEventKey), mTypeEvent);
            EventReporter.report(getApplicationContext(), StringDecoder.decode("") + mTypeEvent + StringDecoder.decode("") + mAddReportEventKey);
            finish();
        });
        ((TextView) findViewById(com.fast.clean.R.id.goBtn)).setOnClickListener(view -> {
            Intrinsics.checkNotNullParameter(this, StringDecoder.decode(""));
            EventReporter.report(getApplicationContext(), Intrinsics.stringPlus(StringDecoder.decode(""), mAddReportEventKey), mTypeEvent);
            EventReporter.report(getApplicationContext(), StringDecoder.decode("") + mTypeEvent + StringDecoder.decode("") + mAddReportEventKey);
            // This is the enabled-config counterpart of the disabled-config branch in initData
            // below Q.
            if (mAbPolicy != null && mAbPolicy.isEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                reportTypeEvent();
            }
            // The extra is put on the Intent returned by this call, and startActivity uses a
            // second call. In both shown subclasses that second call returns the same object, so
            // the extra goes along.
            getTypeIntent().putExtra(StringDecoder.decode(""), mTypeEvent);
            startActivity(getTypeIntent());
            // The popup is left open when ActivityUtils.hasRunningTask returns true.
            if (!ActivityUtils.hasRunningTask(this)) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            reportTypeEvent();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Testing SDK_INT above P is the same as the at-least-Q test used elsewhere in this class.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            NotificationManagerCompat.from(this).cancel(102);
        }
        setContentView(R.layout.ap);
        // Show as a top-aligned, screen-wide window that lets touches outside pass through
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.TOP;
        attributes.width = DimenUtils.getScreenWidth(this);
        // The width is MATCH_PARENT and the height is WRAP_CONTENT, so the popup is only as tall
        // as its layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setAttributes(attributes);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        initData();
        initView();
    }

    /**
     * Left empty so the back key does not dismiss the popup. The close button ends it, and so does
     * the go button when no task is running.
     */
    @Override
    public void onBackPressed() {
    }

    public void _$_clearFindViewByIdCache() {
    }



    /**
     * Has no members beyond its constructors. The public one takes a DefaultConstructorMarker and
     * delegates to the private one.
     */
    @Metadata
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
