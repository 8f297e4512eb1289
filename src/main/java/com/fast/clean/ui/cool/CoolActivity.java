package com.fast.clean.ui.cool;

import com.fast.clean.ui.base.BaseActivity;

/** Placeholder screen; its own issue fills it. */
public class CoolActivity extends BaseActivity {
}
