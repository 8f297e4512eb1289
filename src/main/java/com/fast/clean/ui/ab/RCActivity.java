package com.fast.clean.ui.ab;

import android.content.Intent;

import com.fast.clean.StringDecoder;
import com.fast.clean.ui.splash.SplashActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata
public final class RCActivity
        extends RemindBaseActivity {




    @Override
    public String getTitleStr() {
        String string = getString(R.string.b_);
        Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode(""));
        return string;
    }


    @Override
    public String getContentStr() {
        String string = getString(R.string.qp);
        Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode(""));
        return string;
    }


    @Override
    public String getBtnStr() {
        String string = getString(R.string.qr);
        Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode(""));
        return string;
    }


    @Override
    public int getIconRes() {
        return R.drawable.re;
    }


    @Override
    public String getTypeEvent() {
        return StringDecoder.decode("");
    }


    @Override
    public Intent getTypeIntent() {
        getIntent().putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent intent = getIntent();
        if (intent != null) {
            intent.setClass(this, SplashActivity.class);
        }
        Intent intent2 = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent2, StringDecoder.decode(""));
        return intent2;
    }


    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
