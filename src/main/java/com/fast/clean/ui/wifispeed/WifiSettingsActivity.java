/*
 * Hosts WifiSettingFragment under a toolbar with an up arrow. `onCreate` sets up the action bar
 * and places the fragment, and the up arrow finishes the activity.
 */
package com.fast.clean.ui.wifispeed;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.fast.clean.ui.base.BaseActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

public class WifiSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am);
        Toolbar toolbar = findViewById(R.id.uj);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.az);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // `replace` runs on every `onCreate`, including recreation, so a fresh fragment always
        // takes the container. The container id comes from the navigation library's R class and
        // must exist in layout `am`.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(androidx.navigation.ui.R.id.container, new WifiSettingFragment(), "WifiSettingFragment")
                .commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen. If it is already finishing, handling falls through to
        // `super`.
        if (item.getItemId() == android.R.id.home) {
            if (!isFinishing()) {
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }


}
