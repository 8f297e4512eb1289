/*
 * Holds the slideshow text as LiveData, set once in the constructor from a decoded string; getText
 * hands it out typed as read-only LiveData, so only this model can change the value.
 */
package com.fast.clean.ui.main.ui.slideshow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fast.clean.StringDecoder;

public class SlideshowViewModel extends ViewModel {


    private MutableLiveData<String> mText;

    public SlideshowViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue(StringDecoder.decode(""));
    }

    public LiveData<String> getText() {
        return mText;
    }


}
