package com.fast.clean.ui.notificationcleaner.notificationclean;

import com.fast.clean.ui.base.BaseActivity;

/** Placeholder screen; its own issue fills it. */
public class NotificationCleanerActivity extends BaseActivity {
}
