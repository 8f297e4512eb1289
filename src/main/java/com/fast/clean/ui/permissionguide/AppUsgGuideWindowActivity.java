package com.fast.clean.ui.permissionguide;

import android.os.Bundle;
import android.widget.TextView;

import com.fast.clean.ui.base.BaseActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

/**
 * A transparent window over the system settings that tells the user what to switch on
 * ("msg_guide_window_show"); a tap closes it.
 */
public class AppUsgGuideWindowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_window);
        TextView text = findViewById(R.id.guide_window_text);
        text.setText(getIntent().getStringExtra("msg_guide_window_show"));
        findViewById(R.id.guide_window_root).setOnClickListener(v -> finish());
    }
}
