/*
 * Defines another reminder variant for RemindBaseActivity, differing from its sibling only in the
 * resource ids and decoded strings it returns. The base class reads these getters when it builds
 * the view and when the go button is pressed.
 */
package com.fast.clean.ui.ab;

import android.content.Intent;

import com.fast.clean.StringDecoder;
import com.fast.clean.ui.splash.SplashActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class RSActivity
        extends RemindBaseActivity {



    @Override
    public String getTitleStr() {
        String title = getString(R.string.b8);
        Intrinsics.checkNotNullExpressionValue(title, StringDecoder.decode(""));
        return title;
    }


    @Override
    public String getContentStr() {
        String content = getString(R.string.yn);
        Intrinsics.checkNotNullExpressionValue(content, StringDecoder.decode(""));
        return content;
    }


    @Override
    public String getBtnStr() {
        String btnStr = getString(R.string.pm);
        Intrinsics.checkNotNullExpressionValue(btnStr, StringDecoder.decode(""));
        return btnStr;
    }


    @Override
    public int getIconRes() {
        return R.drawable.rf;
    }


    @Override
    public String getTypeEvent() {
        return StringDecoder.decode("");
    }


    /**
     * Getting the activity's own Intent and retargeting it with setClass means the extras this
     * popup was launched with are forwarded to SplashActivity. Repeated calls return the same
     * object with the same extra put again.
     */
    @Override
    public Intent getTypeIntent() {
        getIntent().putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent intent = getIntent();
        if (intent != null) {
            intent.setClass(this, SplashActivity.class);
        }
        Intrinsics.checkNotNullExpressionValue(intent, StringDecoder.decode(""));
        return intent;
    }


    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
