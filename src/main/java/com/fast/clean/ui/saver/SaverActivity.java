package com.fast.clean.ui.saver;

import android.os.Bundle;

import com.fast.clean.ui.base.ToolBarActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Battery saver: hosts SaverScanningFragment, whose closing stage (KillApFragment) opens the result
 * screen and finishes this screen. When the scan posts SaverDoneEvent, SaverFragment closes instead.
 */
public class SaverActivity extends ToolBarActivity {

    /** Whether the screen was started from the battery notification. */
    public boolean isNotifAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saver);
        initActionBar(findViewById(R.id.uj), getString(R.string.av));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.saver_container, SaverScanningFragment.newInstance(), SaverScanningFragment.TAG)
                    .commit();
        }
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaverDone(SaverDoneEvent event) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.saver_container, SaverFragment.newInstance(), SaverFragment.TAG)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
