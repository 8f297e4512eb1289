/*
 * Shows an about screen with a toolbar whose up arrow closes the activity, a fixed version label
 * and an underlined policy link. Tapping the link sends a view intent for an external policy page
 * to whatever app can open it.
 */
package com.fast.clean.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fast.clean.ui.base.BaseActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        Toolbar toolbar = findViewById(R.id.uj);
        setSupportActionBar(toolbar);
        // Calling getSupportActionBar without a check relies on setSupportActionBar above having
        // installed the toolbar first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.au));

        ((TextView)findViewById(R.id.a1e)).setText("1.0.2");
        TextView privacy = findViewById(R.id.tq);
        // Wrapping the string resource in u tags makes Html.fromHtml render it underlined, so it
        // reads as a link.
        privacy.setText(Html.fromHtml(new StringBuffer("<u>").append(getResources().getString(R.string.w_)).append("</u>").toString()));
        privacy.setTextColor(getResources().getColor(R.color.bd));
        privacy.setClickable(true);
        privacy.setOnClickListener(v -> {
            if(!isFinishing()) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy"));
                    // When no app can handle the intent, startActivity throws and the empty catch
                    // leaves the screen unchanged.
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if(!isFinishing()) {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
