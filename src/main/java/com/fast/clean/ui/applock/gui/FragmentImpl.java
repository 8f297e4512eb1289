/*
 * Base fragment that inflates the subclass's layout and hands it to init in a fixed order. It
 * turns on the options menu if a menu id is given, runs initBefore, inflates without attaching,
 * keeps the root view, then calls init.
 */
package com.fast.clean.ui.applock.gui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fast.clean.ui.base.BaseFragment;

public abstract class FragmentImpl extends BaseFragment {

    private View view;

    /**
     * Looks up within the root kept by onCreateView, so it must not be called before that view
     * exists.
     */
    public View findViewById(int viewId) {
        return view.findViewById(viewId);
    }

    /**
     * -1 means no menu. A subclass returns a menu resource id to have it inflated and the options
     * menu turned on.
     */
    protected int getOptionsMenuId() {
        return -1;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getOptionsMenuId() != -1) {
            inflater.inflate(getOptionsMenuId(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getOptionsMenuId() != -1) setHasOptionsMenu(true);
        initBefore(inflater, container, savedInstanceState);
        view = inflater.inflate(getContentViewId(), container, false);
        init(view);
        return view;
    }

    protected void initBefore(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected abstract int getContentViewId();

    protected abstract void init(View view);
}
