/*
 * Shows the lock entries handed in through newInstance as a vertical list, and moves every entry
 * whose isSetUnLock() is false to the front before giving the list to MainAdp. newInstance stores
 * the list in the arguments bundle under a decoded key. init reads it back under the same key, so
 * both places must keep using that key.
 */
package com.fast.clean.ui.applock.gui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.legacy.preference.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.StringDecoder;
import com.fast.clean.ui.applock.adapter.MainAdp;
import com.fast.clean.ui.applock.databases.bean.CommLockInfo;
import com.fast.clean.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class AppListFgm extends FragmentImpl{

    private RecyclerView mRecyclerView;
    private MainAdp mMainAdp;
    private List<CommLockInfo> data;
    private List<CommLockInfo> list;
    /**
     * The cast needs an ArrayList at runtime, so passing any other List type throws
     * ClassCastException here.
     */
    public static AppListFgm newInstance(List<CommLockInfo> data) {
        AppListFgm fgm = new AppListFgm();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(StringDecoder.decode(""), (ArrayList) data);
        fgm.setArguments(bundle);
        return fgm;
    }


    @Override
    protected void init(View view) {
        mRecyclerView = ((RecyclerView) findViewById(R.id.recycler_view));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the last adapter position gets a 60 dp bottom offset, which leaves room
                // below the final row; every other row gets 0.
                outRect.bottom = (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) ?
                        DimenUtils.dpToPx(getContext(), 60.0F) : 0;
            }
        });
        data = getArguments().getParcelableArrayList(StringDecoder.decode(""));
        mMainAdp = new MainAdp(getContext());
        mRecyclerView.setAdapter(mMainAdp);
        list = new ArrayList<>();
        for (CommLockInfo lockInfo: data){
            if (!lockInfo.isSetUnLock()) {
                // Inserting at index 0 puts these entries first but in reverse order. For
                // A(false), B(true), C(false) the list becomes C, A, B.
                list.add(0, lockInfo);
            } else {
                list.add(lockInfo);
            }
        }
        mMainAdp.setLockInfos(list);
    }

    @Override
    protected int getContentViewId() {
        return com.fast.cleaner.cpu.cool.powerful.R.layout.fy;
    }

}
