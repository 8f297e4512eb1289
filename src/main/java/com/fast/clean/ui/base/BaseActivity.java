package com.fast.clean.ui.base;

/**
 * Base of the app's activities.
 */
public class BaseActivity extends BaseAppCompatActivity {
}
