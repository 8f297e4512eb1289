/*
 * Lists saved clipboard entries with their text and creation time, and keeps a selection flag for
 * each row in a boolean array that runs parallel to the data list. Taps on the text and on the
 * select icon are passed to a SelectionListener; for the icon, the whole selection array is
 * passed. setData replaces the list and clears every selection, and setSelectAll sets all flags at
 * once. deleteSelectData calls delete() on the selected entries but leaves the list and the array
 * as they are.
 */
package com.fast.clean.ui.clipboardmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.StringDecoder;
import com.fast.clean.data.db.model.security.ClipboardData;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClipboardManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ClipboardData> mClipDataList;
    /**
     * Indexed the same way as mClipDataList. It is created again whenever the list is replaced, so
     * the two stay the same length.
     */
    private boolean[] mSelectArr;
    private SelectionListener mListener;

    public ClipboardManagerAdapter(Context ctx, List<ClipboardData> datas, SelectionListener listener) {
        mContext = ctx;
        mClipDataList = datas;
        // datas must not be null here, because size() is called on it.
        mSelectArr = new boolean[datas.size()];
        mListener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ClipboardDataHolder(inflater.inflate(R.layout.fb, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ClipboardDataHolder clipdata = (ClipboardDataHolder) holder;
        setSelectStatus(clipdata, mSelectArr[position]);
        String content = mClipDataList.get(position).getData();
        clipdata.tv_clipText.setText(content);
        // Both click listeners capture this bind's position and holder, and are replaced each time
        // the row is rebound.
        clipdata.tv_clipText.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onContentClick(position);
            }
        });
        // The creation time is wrapped in a Date, so it is read as milliseconds since the epoch. A
        // new formatter is built for every bind.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        String createTime = sdf.format(new Date(mClipDataList.get(position).getCreateTime()));
        clipdata.tv_time.setText(createTime);
        clipdata.iv_select.setOnClickListener(v -> {
            // Toggles the flag and redraws only this row's icon without notifying the adapter. The
            // listener receives the live array, not a copy, so later toggles also show up in the
            // array it holds.
            mSelectArr[position] = !mSelectArr[position];
            setSelectStatus(clipdata, mSelectArr[position]);
            if (mListener != null) {
                mListener.onItemSelectChanged(mSelectArr);
            }
        });
    }


    private void setSelectStatus(ClipboardDataHolder holder, boolean select) {
        if (select) {
            holder.iv_select.setImageResource(R.mipmap.d);
        } else {
            holder.iv_select.setImageResource(R.mipmap.e);
        }
    }

    public void setData(List<ClipboardData> datas) {
        mClipDataList = datas;
        mSelectArr = new boolean[datas.size()];
        notifyDataSetChanged();
    }

    public void setSelectAll(boolean selectAll) {
        // Sets every flag, rebinds all rows so every icon matches, then reports the array to the
        // listener once.
        for (int i = 0; i < mSelectArr.length; i++) {
            mSelectArr[i] = selectAll;
        }
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onItemSelectChanged(mSelectArr);
        }
    }

    /**
     * Each selected entry deletes itself through delete(), but mClipDataList and mSelectArr are
     * left unchanged. Deleted rows therefore stay on screen until new data is passed to setData.
     */
    public void deleteSelectData() {
        for (int i = 0; i < mSelectArr.length; i++) {
            if (mSelectArr[i]) {
                mClipDataList.get(i).delete();
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mClipDataList != null) {
            return mClipDataList.size();
        }
        return 0;
    }

    public interface SelectionListener {
        void onItemSelectChanged(boolean[] select);

        void onContentClick(int position);
    }
}
