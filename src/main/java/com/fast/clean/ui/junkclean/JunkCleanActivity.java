/*
 * Runs a junk scan through JunkScanner and turns its per-type results into a grouped, checkable
 * list. Each onTypeScanned call marks its type done in the scan list. When that type found
 * something, the call also adds a group titled for the type, appends its items to the flat list
 * and grows the shown total. onScanFinished either opens the result screen at once, when nothing
 * was found, or swaps the scan list for JunkScanResultAdapter. Check changes come back through
 * onSelectItemChanged, and the clean button passes the items to the scanner, then opens the result
 * screen with the freed size.
 */
package com.fast.clean.ui.junkclean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.core.prefs.AppPrefs;
import com.fast.clean.engine.junk.JunkScanner;
import com.fast.clean.engine.junk.model.JunkItem;
import com.fast.clean.engine.junk.model.JunkType;
import com.fast.clean.ui.base.ToolBarActivity;
import com.fast.clean.ui.cleanresult.CleanResultActivity;
import com.fast.clean.ui.junkclean.item.MultiCheckJunkScanResultItem;
import com.fast.clean.ui.junkclean.junkscan.JunkScanAdapter;
import com.fast.clean.ui.junkclean.junkscanresult.JunkScanResultAdapter;
import com.fast.clean.utils.SizeFormatter;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Junk clean: scans each junk type (JunkScanAdapter marks it done), then lists the junk found by
 * type with check boxes (JunkScanResultAdapter); the clean button deletes the checked junk and
 * opens the result screen.
 */
public class JunkCleanActivity extends ToolBarActivity
        implements JunkScanner.ScanListener, JunkScanResultAdapter.SelectItemChangedCallback {

    /**
     * groups feeds the result list; items holds the same JunkItems flat, so the checked total and
     * the clean don't have to walk the groups.
     */
    private final List<MultiCheckJunkScanResultItem> groups = new ArrayList<>();
    private final List<JunkItem> items = new ArrayList<>();
    private JunkScanner scanner;
    private JunkScanAdapter scanAdapter;
    private TextView sizeText;
    private TextView statusText;
    private RecyclerView scanList;
    private RecyclerView resultList;
    private Button cleanButton;
    /**
     * Bytes found over the whole scan, summed from each group's total.
     */
    private long foundSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clean);
        initActionBar(findViewById(R.id.uj), getString(R.string.nq));
        sizeText = findViewById(R.id.junk_size);
        statusText = findViewById(R.id.junk_status);
        scanList = findViewById(R.id.junk_scan_list);
        resultList = findViewById(R.id.junk_result_list);
        cleanButton = findViewById(R.id.junk_clean);
        scanAdapter = new JunkScanAdapter();
        scanList.setLayoutManager(new LinearLayoutManager(this));
        scanList.setAdapter(scanAdapter);
        cleanButton.setOnClickListener(v -> clean());
        // Shows the zero total before the first type reports.
        showSize();
        scanner = new JunkScanner(this);
        // Scanning starts only after the views and adapter are set up, because onTypeScanned uses
        // them.
        scanner.startScan(this);
    }

    private static int titleOf(JunkType type) {
        switch (type) {
            case APP_CACHE:
                return R.string.y1;
            case RESIDUAL_FILES:
                return R.string.st;
            case AD_JUNK:
                return R.string.bd;
            case OBSOLETE_APK:
                return R.string.c7;
            case MEMORY:
                return R.string.wo;
            default:
                // Any other type falls back to a generic title.
                return R.string.yb;
        }
    }

    private void showSize() {
        // The formatter's result is used as a number part and a unit part, joined here with a
        // space.
        String[] size = SizeFormatter.format(foundSize);
        sizeText.setText(size[0] + " " + size[1]);
    }

    @Override
    public void onTypeScanned(JunkType type, List<JunkItem> found) {
        scanAdapter.onScanCompleted(type);
        // An empty type still counts as scanned in the scan list, but adds no empty group.
        if (found.isEmpty()) {
            return;
        }
        MultiCheckJunkScanResultItem group = new MultiCheckJunkScanResultItem(getString(titleOf(type)), found);
        groups.add(group);
        items.addAll(found);
        foundSize += group.getTotalSize();
        showSize();
    }

    @Override
    public void onScanFinished() {
        if (items.isEmpty()) {
            // With nothing found there is nothing to choose, so the result screen opens with an
            // empty text and this screen closes.
            openResult("");
            return;
        }
        statusText.setText(R.string.junk_found);
        scanList.setVisibility(View.GONE);
        JunkScanResultAdapter adapter = new JunkScanResultAdapter(groups);
        adapter.setCallback(this);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(adapter);
        resultList.setVisibility(View.VISIBLE);
        cleanButton.setVisibility(View.VISIBLE);
        // Sets the button's text and state for the initial checks before any user change.
        onSelectItemChanged();
    }

    /** The clean button shows the size of the checked junk. */
    @Override
    public void onSelectItemChanged() {
        long checked = 0;
        boolean any = false;
        for (JunkItem item : items) {
            if (item.isChecked()) {
                // Only checked items count; with none checked, the button is disabled.
                checked += item.getSize();
                any = true;
            }
        }
        cleanButton.setText(getString(R.string.junk_clean_button, SizeFormatter.formatSize(checked)));
        cleanButton.setEnabled(any);
    }

    private void clean() {
        // Disabled first, so a second tap can't start another clean while this one runs.
        cleanButton.setEnabled(false);
        statusText.setText(R.string.junk_cleaning);
        scanner.clean(items, bytes -> {
            // The freed bytes are recorded with the current time before the result screen opens.
            AppPrefs.getInstance().addJunkCleaned(bytes, System.currentTimeMillis());
            openResult(SizeFormatter.formatSize(bytes));
        });
    }

    /** The result screen in junk mode; an empty text shows its "phone is clean" line. */
    private void openResult(String cleaned) {
        Intent intent = new Intent(this, CleanResultActivity.class);
        intent.putExtra(CleanResultActivity.EXTRA_CLEAN_MODE, CleanResultActivity.CLEAN_MODE_JUNK_CLEAN);
        intent.putExtra(CleanResultActivity.EXTRA_JUNK_CLEAN_INFO, cleaned);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        scanner.cancel();
        super.onDestroy();
    }
}
