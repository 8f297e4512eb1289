package com.fast.clean.ui.applock.gui;

import com.fast.clean.ui.base.BaseActivity;

/** Placeholder screen; its own issue fills it. */
public class LockDeleteSelfPasswordAct extends BaseActivity {
}
