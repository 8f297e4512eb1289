/*
 * Shows a centred popup window with the device's available memory, this app's label and icon, a
 * dismiss button and a button that opens SplashActivity. It is launched by AppUninstallManager's
 * receiver. onCreate sizes the window and lets touches outside it pass through, then initData
 * works out the event key from the launch intent and reports the display. initView then binds the
 * views and click handlers, which report with the same key. The back key is ignored, so only the
 * two buttons close the popup.
 */
package com.fast.clean.ui.ab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.NotificationManagerCompat;

import com.fast.clean.StringDecoder;
import com.fast.clean.data.memorymodel.MemoryManager;
import com.fast.clean.ui.base.BaseActivity;
import com.fast.clean.ui.splash.SplashActivity;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.AnalyticsUtils.EventReporter;
import com.fast.clean.utils.DimenUtils;
import com.fast.clean.utils.PreferenceStore;
import com.fast.clean.utils.SizeFormatter;
import com.fast.cleaner.cpu.cool.powerful.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class AppUninstallActivity extends BaseActivity {

    /**
     * Suffix added to every event name this screen reports; it keeps its initial value when the
     * activity has no launch intent.
     */
    private String mAddReportEventKey = "";

    private final void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Only the presence of the extra matters, not its value; ActivityLauncher turns that
            // boolean into the key.
            mAddReportEventKey = ActivityLauncher.getInstance().getEventKey(intent.hasExtra(StringDecoder.decode("")));
            Intrinsics.checkNotNullExpressionValue(mAddReportEventKey, StringDecoder.decode(""));
        }
        // Each event is reported twice, once by name alone and once with an extra parameter; the
        // button handlers below use the same pairing.
        EventReporter.report(getApplicationContext(), Intrinsics.stringPlus(StringDecoder.decode(""), mAddReportEventKey));
        EventReporter.report(getApplicationContext(), Intrinsics.stringPlus(StringDecoder.decode(""), mAddReportEventKey), StringDecoder.decode(""));
    }

    private final void initView() {
        ((TextView) findViewById(R.id.clean_content)).setText(Html.fromHtml(getString(R.string.cj, SizeFormatter.format(MemoryManager.INSTANCE.getAvailable()))));
        ((TextView) findViewById(R.id.app_name)).setText(ActivityUtils.getAppLabel(getPackageName(), getPackageManager()));
        // The icon may be null, in which case the layout's own image stays in place.
        Bitmap appIcon = ActivityUtils.getAppIcon(AppUninstallActivity.this);
        if(appIcon != null){
            ((ImageView) findViewById(R.id.app_icon)).setImageBitmap(appIcon);
        }
        ((TextView) findViewById(R.id.exit)).setOnClickListener((view) -> {
            Intrinsics.checkNotNullParameter(AppUninstallActivity.this, StringDecoder.decode(""));
            // The exit button reports with the current key and then only closes the popup.
            EventReporter.report(AppUninstallActivity.this, Intrinsics.stringPlus(StringDecoder.decode(""), mAddReportEventKey));
            EventReporter.report(AppUninstallActivity.this, Intrinsics.stringPlus(StringDecoder.decode(""), mAddReportEventKey), StringDecoder.decode(""));
            AppUninstallActivity.this.finish();
        });
        ((TextView) findViewById(R.id.clean_now)).setOnClickListener((view) -> {
            Intrinsics.checkNotNullParameter(AppUninstallActivity.this, StringDecoder.decode(""));
            EventReporter.report(AppUninstallActivity.this, Intrinsics.stringPlus(StringDecoder.decode(""), mAddReportEventKey));
            EventReporter.report(AppUninstallActivity.this, Intrinsics.stringPlus(StringDecoder.decode(""), mAddReportEventKey), StringDecoder.decode(""));
            // Explicit intent to SplashActivity carrying two string extras; NEW_TASK and
            // SINGLE_TOP are set on it, and the popup finishes so it is not left behind the splash
            // screen.
            Intent intent = new Intent();
            intent.setClass(AppUninstallActivity.this, SplashActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        });
        ((AppCompatCheckBox) findViewById(R.id.checkBox)).setOnCheckedChangeListener((button, isChecked)-> {
            // Stores the negation of the box, so ticking it writes false and clearing it writes
            // true.
            PreferenceStore.getInstance().putBoolean(StringDecoder.decode(""), !isChecked);
        });
    }

    /**
     * An empty override swallows the back key, so the popup cannot be dismissed that way.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cancels notification id 101, but only on API levels above P.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            NotificationManagerCompat.from(this).cancel(101);
        }
        setContentView(R.layout.en);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width is set to the screen width and gravity to centre; setLayout makes the window full
        // width with content height.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = DimenUtils.getScreenWidth(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setAttributes(layoutParams);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the popup reach the windows behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        // initData runs first so the display is reported before the views are bound; the click
        // handlers read the key field when they are tapped.
        initData();
        initView();
    }

}
