package com.fast.clean.ui.clipboardmanager;

import com.fast.clean.ui.base.BaseActivity;

/** Placeholder screen; its own issue fills it. */
public class ClipboardManagerActivity extends BaseActivity {
}
