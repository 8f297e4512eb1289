package com.fast.clean.ui.ab;

import android.content.Intent;

import com.fast.clean.StringDecoder;
import com.fast.clean.ui.splash.SplashActivity;
import com.fast.clean.utils.SizeFormatter;
import com.fast.cleaner.cpu.cool.powerful.R;

import kotlin.f_2;
import kotlin.p.c.l;

@f_2
public final class RACActivity extends RemindBaseActivity {

    @Override
    public String getTypeEvent() {
       return StringDecoder.decode("");
    }


    @Override
    public Intent getTypeIntent() {
        getIntent().putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        if(getIntent() != null){
           getIntent().setClass(RACActivity.this, SplashActivity.class);
        }
        Intent intent = getIntent();
        l.d(intent, StringDecoder.decode(""));
        return intent;
    }

    @Override
    public int getIconRes() {
       return R.drawable.rd;
    }

    @Override
    public String getTitleStr() {
        String title = getString(R.string.y_);
        l.d(title, StringDecoder.decode(""));
        return title;
    }

    @Override
    public String getContentStr() {
        String content = getString(R.string.oa, SizeFormatter.format(ACManager.INSTANCE.getInterval()));
        l.d(content, StringDecoder.decode(""));
        return content;
    }

    @Override
    public String getBtnStr() {
        String btnStr = getString(R.string.uo);
        l.d(btnStr, StringDecoder.decode(""));
        return btnStr;
    }


}
