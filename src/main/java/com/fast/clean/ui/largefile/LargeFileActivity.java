/*
 * Starts a scan of shared storage on an IO thread as soon as the screen is created. The result is
 * published on the main thread into the shared LargeFileViewModel, which the pager's pages read.
 * The Disposable ties the scan to this activity's life.
 */
package com.fast.clean.ui.largefile;

import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.fast.clean.data.largefile.LargeFileData;
import com.fast.clean.ui.base.ToolBarActivity;
import com.fast.clean.ui.largefile.viewmodel.LargeFileViewModel;
import com.fast.cleaner.cpu.cool.powerful.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Large files: scans shared storage off the main thread and hands the result to the pages (one
 * per type) through LargeFileViewModel.
 */
public class LargeFileActivity extends ToolBarActivity {

    private Disposable scan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_file);
        initActionBar((Toolbar) findViewById(R.id.toolbar), getString(R.string.largefile_title));
        ViewPager pager = findViewById(R.id.viewPager);
        pager.setAdapter(new LargeFilePagerAdapter(this, getSupportFragmentManager()));
        // This runs once per onCreate, so recreating the activity scans again. The new result
        // replaces the old value in the shared view model.
        scan = Observable.fromCallable(() -> LargeFileData.scan(Environment.getExternalStorageDirectory()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> LargeFileViewModel.INSTANCE.getLargeFileData().setValue(result));
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the result from being delivered into the view model after the activity
        // has gone.
        scan.dispose();
        super.onDestroy();
    }
}
