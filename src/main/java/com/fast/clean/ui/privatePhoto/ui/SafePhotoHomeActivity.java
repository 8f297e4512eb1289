/*
 * Hosts one SafePhotoHomeFragment, marks it visible once the activity is set up, and forwards
 * selection mode and alert cancelling to it. It remembers whether selection mode is on, so Back
 * leaves that mode before closing the screen.
 */
package com.fast.clean.ui.privatePhoto.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.fast.clean.StringDecoder;
import com.fast.clean.ui.base.ToolBarActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

/**
 * The photo vault: hosts SafePhotoHomeFragment and switches it between browsing and selecting.
 */
public class SafePhotoHomeActivity extends ToolBarActivity {

    private SafePhotoHomeFragment mFragment;
    private boolean mSelecting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_photo_home);
        Toolbar toolbar = findViewById(R.id.photo_toolbar);
        initActionBar(toolbar, getString(R.string.photo_title));
        if (savedInstanceState == null) {
            mFragment = SafePhotoHomeFragment.newInstance(StringDecoder.decode(""));
            // commitNow attaches the fragment at once, so mFragment is ready before onPostCreate
            // and the forwarding methods use it.
            getSupportFragmentManager().beginTransaction().add(R.id.photo_container, mFragment).commitNow();
        } else {
            // After recreation the fragment manager has restored the fragment, so it is looked up
            // by its container instead of being added again.
            mFragment = (SafePhotoHomeFragment) getSupportFragmentManager().findFragmentById(R.id.photo_container);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // the fragment is the one page shown: it is visible now, with its views made
        mFragment.setUserVisibleHint(true);
    }

    public void cancelAlert() {
        mFragment.cancelAlert();
    }

    public void switchSelecting(boolean selecting) {
        mSelecting = selecting;
        mFragment.switchSelecting(selecting);
    }

    @Override
    public void onBackPressed() {
        if (mSelecting) {
            // Back while selecting only ends selection mode; the next Back closes the screen.
            switchSelecting(false);
        } else {
            super.onBackPressed();
        }
    }
}
