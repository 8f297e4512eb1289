/*
 * Builds the home screen as a three-column grid of feature entries and counts an app open for the
 * rate-us prompt. The entry list is built here in display order and handed to MainEntriesAdapter,
 * which opens each feature.
 */
package com.fast.clean.ui.main.ui.home;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.StringDecoder;
import com.fast.clean.ui.base.BaseActivity;
import com.fast.clean.ui.main.adapter.MainEntriesAdapter;
import com.fast.clean.ui.main.model.EntryItem;
import com.fast.clean.ui.widgets.RateUs;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the app's features, one entry each, opened through MainEntriesAdapter.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        RecyclerView entries = findViewById(R.id.home_entries);
        // With nine entries and three columns, the grid fills three full rows.
        entries.setLayoutManager(new GridLayoutManager(this, 3));
        entries.setAdapter(new MainEntriesAdapter(this, buildEntries()));
        RateUs rateUs = RateUs.newInstance();
        // The open count goes up on every onCreate, including when the activity is recreated after
        // a configuration change.
        rateUs.addAppOpenTimes();
        // The dialog is offered only on a fresh start. After recreation the fragment manager
        // restores a dialog that was already showing, so showing it again would add a second copy.
        if (savedInstanceState == null && rateUs.showRateUsDialogIfMeetsConditions(this)) {
            rateUs.show(getSupportFragmentManager(), RateUs.TAG);
        }
    }

    /**
     * The list order is the grid order. Each entry pairs a title and icon resource with the key
     * returned by StringDecoder.decode, which the adapter receives with the entry.
     */
    private List<EntryItem> buildEntries() {
        List<EntryItem> list = new ArrayList<>();
        list.add(new EntryItem(R.string.home_junk, R.drawable.ic_home_junk, StringDecoder.decode("")));
        list.add(new EntryItem(R.string.home_boost, R.drawable.ic_home_boost, StringDecoder.decode("")));
        list.add(new EntryItem(R.string.home_cool, R.drawable.ic_home_cool, StringDecoder.decode("")));
        list.add(new EntryItem(R.string.home_saver, R.drawable.ic_home_saver, StringDecoder.decode("")));
        list.add(new EntryItem(R.string.home_large_file, R.drawable.ic_home_large_file, StringDecoder.decode("")));
        list.add(new EntryItem(R.string.home_notification, R.drawable.ic_home_notification, StringDecoder.decode("")));
        list.add(new EntryItem(R.string.home_app_lock, R.drawable.ic_home_app_lock, StringDecoder.decode("")));
        list.add(new EntryItem(R.string.home_app_manager, R.drawable.ic_home_app_manager, StringDecoder.decode("")));
        list.add(new EntryItem(R.string.home_clipboard, R.drawable.ic_home_clipboard, StringDecoder.decode("")));
        return list;
    }
}
