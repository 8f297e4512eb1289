/*
 * Keeps one app-wide LiveData of large-file scan results behind a singleton whose constructor is
 * private. Every reader and writer therefore shares the same static holder.
 */
package com.fast.clean.ui.largefile.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fast.clean.StringDecoder;
import com.fast.clean.data.largefile.LargeFileData;

import kotlin.jvm.internal.Intrinsics;

public final class LargeFileViewModel extends ViewModel {
    public static final LargeFileViewModel INSTANCE = new LargeFileViewModel();
    private static MutableLiveData<LargeFileData.LargeFileResult> largeFileData = new MutableLiveData<>();

    private LargeFileViewModel() {
    }

    public final MutableLiveData<LargeFileData.LargeFileResult> getLargeFileData() {
        return largeFileData;
    }

    /**
     * Replaces the holder object itself, so observers registered on the previous holder no longer
     * receive values posted afterwards.
     */
    public final void setLargeFileData(MutableLiveData<LargeFileData.LargeFileResult> mutableLiveData) {
        Intrinsics.checkNotNullParameter(mutableLiveData, StringDecoder.decode(""));
        largeFileData = mutableLiveData;
    }
}
