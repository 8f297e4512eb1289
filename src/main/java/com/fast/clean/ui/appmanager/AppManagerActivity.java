package com.fast.clean.ui.appmanager;

import com.fast.clean.ui.base.BaseActivity;

/** Placeholder screen; its own issue fills it. */
public class AppManagerActivity extends BaseActivity {
}
