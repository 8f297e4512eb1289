package com.fast.clean.ui.boost;

import android.os.Bundle;
import android.view.MenuItem;

import com.fast.clean.data.memorymodel.RunningAppInfo;
import com.fast.clean.ui.base.BaseEvent;
import com.fast.clean.ui.base.ToolBarActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Phone boost: the scan of the running apps (BoostScanningFragment), then, once the apps to close
 * are handed on, the boost itself (BoostFragment). With EXTRA_AUTO_BOOST the scan boosts at its end.
 */
public class BoostActivity extends ToolBarActivity {

    public static final String EXTRA_AUTO_BOOST = "is_boost_auto";

    private boolean isAutoBoost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        initActionBar(findViewById(R.id.uj), getString(R.string.aw));
        isAutoBoost = getIntent().getBooleanExtra(EXTRA_AUTO_BOOST, false);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.boost_container, BoostScanningFragment.newInstance(isAutoBoost), BoostScanningFragment.TAG)
                    .commit();
        }
        EventBus.getDefault().register(this);
    }

    /** The scan screen has handed the apps on (AppScanPresenter.postBoostEvent). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoostEvent(BaseEvent event) {
        boolean isEmptyBoost = true;
        for (RunningAppInfo app : RunningAppCache.getInstance().getApps()) {
            if (app.isSelected) {
                isEmptyBoost = false;
            }
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.boost_container, BoostFragment.newInstance(isAutoBoost, isEmptyBoost), BoostFragment.TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
