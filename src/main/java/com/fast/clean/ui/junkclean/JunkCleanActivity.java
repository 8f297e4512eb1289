package com.fast.clean.ui.junkclean;

import com.fast.clean.ui.base.BaseActivity;

/** Placeholder screen; its own issue fills it. */
public class JunkCleanActivity extends BaseActivity {
}
