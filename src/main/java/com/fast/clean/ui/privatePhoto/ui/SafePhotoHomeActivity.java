package com.fast.clean.ui.privatePhoto.ui;

import com.fast.clean.ui.base.BaseActivity;

/** Placeholder screen; its own issue fills it. */
public class SafePhotoHomeActivity extends BaseActivity {
}
