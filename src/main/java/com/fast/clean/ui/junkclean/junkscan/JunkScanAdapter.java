/*
 * Shows a fixed list of six junk-scan categories, each row with an icon, a title and a spinner
 * that becomes a check mark once that category finishes scanning. The constructor seeds the list
 * in display order. onScanCompleted marks the matching entry and asks RecyclerView to rebind that
 * row, and onBindViewHolder reads the completed flag to choose which of the two views is visible.
 * No code here adds or removes rows after construction.
 */
package com.fast.clean.ui.junkclean.junkscan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.StringDecoder;
import com.fast.clean.engine.junk.model.JunkType;
import com.fast.clean.ui.junkclean.holder.JunkScanViewHolder;
import com.fast.clean.ui.junkclean.item.JunkScanInfo;
import com.fast.clean.utils.logging.Logger;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.LinkedList;
import java.util.List;

public class JunkScanAdapter extends RecyclerView.Adapter {

    private static final String TAG = "";
    private List<JunkScanInfo> scanInfoList = new LinkedList<>();

    public JunkScanAdapter() {
        // The order of these adds is the row order, so the position that onScanCompleted finds for
        // a type depends on it; for example, MEMORY is row 4.
        scanInfoList.add(new JunkScanInfo(JunkType.APP_CACHE, R.string.y1, R.mipmap.ay));
        scanInfoList.add(new JunkScanInfo(JunkType.RESIDUAL_FILES, R.string.st, R.mipmap.z));
        scanInfoList.add(new JunkScanInfo(JunkType.AD_JUNK, R.string.bd, R.mipmap.v));
        scanInfoList.add(new JunkScanInfo(JunkType.OBSOLETE_APK, R.string.c7, R.mipmap.ag));
        scanInfoList.add(new JunkScanInfo(JunkType.MEMORY, R.string.wo, R.mipmap.am));
        scanInfoList.add(new JunkScanInfo(JunkType.SYSTEM_JUNK, R.string.yb, R.mipmap.az));
    }

    @Override
    public int getItemCount() {
        return scanInfoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only JunkScanViewHolder.
        JunkScanViewHolder junkScanViewHolder = (JunkScanViewHolder) holder;

        JunkScanInfo junkScanInfo = scanInfoList.get(position);
        junkScanViewHolder.mAppIcon.setImageResource(junkScanInfo.iconRes);
        junkScanViewHolder.mTitle.setText(junkScanInfo.titleRes);

        // Both branches set both views because holders are recycled, and a holder that last showed
        // a finished row would otherwise keep its check mark.
        if (junkScanInfo.completed) {
            junkScanViewHolder.mProgressBar.setVisibility(View.INVISIBLE);
            junkScanViewHolder.mYesImage.setVisibility(View.VISIBLE);
        } else {
            junkScanViewHolder.mProgressBar.setVisibility(View.VISIBLE);
            junkScanViewHolder.mYesImage.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new JunkScanViewHolder(inflater.inflate(R.layout.fm, parent, false));
    }

    /**
     * Update scan process.
     *
     * @param junkType junk type completed.
     */
    public void onScanCompleted(JunkType junkType) {
        int position = 0;
        // This is a linear search that stops at the first entry of the given type, leaving
        // position at its index; for SYSTEM_JUNK the loop breaks with position 5.
        for (; position < scanInfoList.size(); position++) {
            JunkScanInfo junkScanInfo = scanInfoList.get(position);
            if (junkScanInfo.junkType == junkType) {
                junkScanInfo.completed = true;
                break;
            }
        }
        Logger.debug(TAG, StringDecoder.decode("") + position + StringDecoder.decode("") + junkType.name());
        // The adapter does not override the payload overload, so the row is fully rebound. A
        // non-empty payload lets RecyclerView's default animator reuse the same holder instead of
        // cross-fading to a new one.
        notifyItemChanged(position, new Object());
    }
}
