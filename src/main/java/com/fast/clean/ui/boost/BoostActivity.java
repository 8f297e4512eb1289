package com.fast.clean.ui.boost;

import com.fast.clean.ui.base.BaseActivity;

/** Placeholder screen; its own issue fills it. */
public class BoostActivity extends BaseActivity {
}
