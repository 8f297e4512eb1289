/*
 * Base activity whose onCreate first completes the standard AppCompat creation and then passes the
 * activity to ActivityHelper.initialize, so subclasses that call super.onCreate share that setup.
 */
package com.fast.clean.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fast.clean.utils.ActivityInitializer.ActivityHelper;

public class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.initialize(this);
    }

}
