/*
 * Holds one process-wide LiveData list of VirusAppInfo in a static field, reached through static
 * getter and setter methods rather than through a ViewModelProvider.
 */
package com.fast.clean.ui.security.bean;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public final class VirusAppViewModel extends ViewModel {
    public static final VirusAppViewModel INSTANCE = new VirusAppViewModel();
    /**
     * Static, so every caller shares this one holder, whatever instance they use.
     */
    private static MutableLiveData<List<VirusAppInfo>> virusAppInfoListData =
            new MutableLiveData<>();

    private VirusAppViewModel() {
    }

    public static final MutableLiveData<List<VirusAppInfo>>
    getVirusAppInfoListData() {
        return virusAppInfoListData;
    }

    /**
     * Later getter calls return the new holder, while observers already attached to the previous
     * holder stay on it.
     */
    public static final void setVirusAppInfoListData(MutableLiveData<List<VirusAppInfo>> mutableLiveData) {
        virusAppInfoListData = mutableLiveData;
    }

}
