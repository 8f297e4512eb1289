package com.fast.clean.ui.saver;

import com.fast.clean.ui.base.BaseActivity;

/** Placeholder screen; its own issue fills it. */
public class SaverActivity extends BaseActivity {
}
