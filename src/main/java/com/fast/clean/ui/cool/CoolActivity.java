package com.fast.clean.ui.cool;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.fast.clean.ui.base.ToolBarActivity;
import com.fast.clean.ui.main.event.ColorChangeEvent;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * CPU cooler: hosts CoolFragment, whose closing stage (KillApFragment) opens the result screen and
 * finishes this screen. The toolbar follows the fragment's background colour (ColorChangeEvent).
 */
public class CoolActivity extends ToolBarActivity {

    /** Whether the screen was started from the temperature notification. */
    public boolean isNotifAlert;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cool);
        toolbar = findViewById(R.id.uj);
        initActionBar(toolbar, getString(R.string.ax));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.cool_container, CoolFragment.newInstance(), CoolFragment.TAG)
                    .commit();
        }
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorChange(ColorChangeEvent event) {
        toolbar.setBackgroundColor(event.color);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
