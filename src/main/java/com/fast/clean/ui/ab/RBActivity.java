/*
 * Supplies the icon, texts, event name and target intent for a RemindBaseActivity popup, all from
 * fixed resources. getTypeIntent reuses this activity's own launch intent, adding a string extra
 * and retargeting it at SplashActivity, so any extras the popup was started with are forwarded as
 * well.
 */
package com.fast.clean.ui.ab;

import android.content.Intent;

import com.fast.clean.StringDecoder;
import com.fast.clean.ui.splash.SplashActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class RBActivity extends RemindBaseActivity {

    @Override
    public String getTypeEvent() {
       return StringDecoder.decode("");
    }

    @Override
    public Intent getTypeIntent() {
        // Changes the launch intent in place; the returned object is the same one getIntent gives.
        getIntent().putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        if(getIntent() != null)
        getIntent().setClass(RBActivity.this, SplashActivity.class);
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, StringDecoder.decode(""));
        return intent;
    }

    @Override
    public int getIconRes() {
       // A fixed drawable, unlike RACActivity's, with no formatted values in any of the texts.
       return R.drawable.rc;
    }

    @Override
    public String getTitleStr() {
        String title = getString(R.string.cw);
        Intrinsics.checkNotNullExpressionValue(title, StringDecoder.decode(""));
        return title;
    }

    @Override
    public String getContentStr() {
        String content = getString(R.string.yf);
        Intrinsics.checkNotNullExpressionValue(content, StringDecoder.decode(""));
        return content;
    }

    @Override
    public String getBtnStr() {
        String btnStr = getString(R.string.qq);
        Intrinsics.checkNotNullExpressionValue(btnStr, StringDecoder.decode(""));
        return btnStr;
    }

}
