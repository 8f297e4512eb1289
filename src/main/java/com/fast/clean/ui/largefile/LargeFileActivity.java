package com.fast.clean.ui.largefile;

import com.fast.clean.ui.base.BaseActivity;

/** Placeholder screen; its own issue fills it. */
public class LargeFileActivity extends BaseActivity {
}
