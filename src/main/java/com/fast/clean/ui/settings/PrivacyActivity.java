/*
 * Shows the privacy policy in an in-app WebView under a toolbar, loading a fixed policy address
 * when the activity is created. The up arrow finishes the activity through onOptionsItemSelected.
 */
package com.fast.clean.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.fast.clean.ui.base.BaseActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ak);
        Toolbar toolbar = findViewById(R.id.uj);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Title and up arrow are set only when an action bar exists, so a missing toolbar skips
        // them instead of crashing.
        if (actionBar != null) {
            actionBar.setTitle(R.string.t8);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        WebView webView = findViewById(R.id.a1p);
        webView.loadUrl("https://privacy.example/policy");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // If the activity is already finishing, the home press is not consumed here and goes
            // to the superclass.
            if(!isFinishing()) {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
