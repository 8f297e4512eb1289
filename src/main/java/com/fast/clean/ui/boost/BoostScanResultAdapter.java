/*
 * RecyclerView adapter for the running apps found by a scan. It inserts each new app at its
 * position in sorted order, binds a name, package-count subtitle, memory size and checkbox for
 * each row, and writes checkbox changes back into the app's isSelected flag. After the
 * constructor, each insertion and each checkbox click, it recomputes the total count, the selected
 * count and the selected memory in bytes and reports them to the OnCandidatesChangedListener. The
 * list given to the constructor is stored as is and returned by getRunningApps, so the caller
 * boosts exactly the selections made here.
 */
package com.fast.clean.ui.boost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.StringDecoder;
import com.fast.clean.data.memorymodel.RunningAppInfo;
import com.fast.clean.utils.logging.Logger;
import com.fast.clean.utils.SizeFormatter;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BoostScanResultAdapter extends RecyclerView.Adapter {

    private final static String TAG = StringDecoder.decode("");
    private OnCandidatesChangedListener onCandidatesChanged;
    /**
     * Stored by reference, not copied, so insertions and selection changes act on the caller's
     * list.
     */
    private ArrayList<RunningAppInfo> runningApps;

    public BoostScanResultAdapter(ArrayList<RunningAppInfo> entities,
                                  OnCandidatesChangedListener listener) {
        this.onCandidatesChanged = listener;
        runningApps = entities;
        // Reports totals for the initial entries straight away, so the listener sees the first app
        // without waiting for a change.
        notifyMemorySumChanged();
    }

    /**
     * With no listener nothing is summed. Otherwise only selected apps are counted and their
     * kilobytes are accumulated in a long before converting to bytes; for example, 3 apps with
     * 1,000 KB and 500 KB selected report (3, 2, 1,536,000).
     */
    private void notifyMemorySumChanged() {
        if (onCandidatesChanged != null) {
            int candidateCount = 0;
            long candidateMemory = 0L;
            for (RunningAppInfo app : runningApps) {
                if (app.isSelected) {
                    candidateCount++;
                    candidateMemory += app.memoryKb;
                }
            }
            onCandidatesChanged.onMemorySumChanged(runningApps.size(), candidateCount,
                    candidateMemory * 1024);
        } else Logger.log(TAG, StringDecoder.decode(""));
    }

    /**
     * Finds the insertion point by sorting a copy that includes the new entry and taking its
     * index, which relies on runningApps already being sorted; inserting at that index in the real
     * list keeps the rows ordered.
     */
    public void addRunningApp(RunningAppInfo entity) {
        List<RunningAppInfo> sortedList = new ArrayList<>();
        sortedList.addAll(this.runningApps);
        sortedList.add(entity);
        Collections.sort(sortedList);
        final int entityIndex = sortedList.indexOf(entity);
        // An index at the end means an append. The former last row is rebound too, because its
        // position-dependent spacing changes now that it is no longer last; for example, the
        // scanning screen gives the last row extra bottom space. When the list was empty,
        // previousLast is -1 and that step is skipped.
        if (entityIndex >= this.runningApps.size()) {
            final int previousLast = this.runningApps.size() - 1;
            this.runningApps.add(entity);
            this.notifyItemInserted(this.runningApps.size() - 1);
            if (previousLast >= 0)
                this.notifyItemChanged(previousLast);
        } else {
            this.runningApps.add(entityIndex, entity);
            this.notifyItemInserted(entityIndex);
        }
        sortedList.clear();
        notifyMemorySumChanged();
    }

    @Override
    public int getItemCount() {
        return runningApps.size();
    }

    public ArrayList<RunningAppInfo> getRunningApps() {
        return runningApps;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final AppViewHolder viewHolder = (AppViewHolder) holder;
        final RunningAppInfo appInfo = runningApps.get(position);
        Context context = holder.itemView.getContext();
        viewHolder.title.setText(appInfo.appName);
        // Apps spanning several packages get a subtitle that includes the package count; a single
        // package gets a fixed text.
        String subTitle = appInfo.packageNames.length > 1 ?
                context.getResources().getString(R.string.t3,
                        appInfo.packageNames.length) :
                context.getResources().getString(R.string.t4);
        viewHolder.subtitle.setText(subTitle);
        viewHolder.sizeText.setText(SizeFormatter.formatSize(
                appInfo.memoryKb * 1024));
        appInfo.loadIcon(viewHolder.icon);
        viewHolder.checkBox.setChecked(appInfo.isSelected);
        // A fresh listener is set on every bind so that it captures this row's appInfo. Because it
        // is a click listener, the setChecked call during binding does not fire it; only a user
        // click copies the new state into the model and recomputes the totals.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.log(StringDecoder.decode(""),
                        StringDecoder.decode("")
                                + viewHolder.checkBox.isChecked());
                appInfo.isSelected = viewHolder.checkBox.isChecked();
                notifyMemorySumChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
        return new AppViewHolder(
                mInflater
                        .inflate(R.layout.fl,
                                viewGroup, false));
    }

    /**
     * Null stops the total reports; the scanning fragment does this while paused.
     */
    public void setOnCandidatesChangedListener(OnCandidatesChangedListener listener) {
        onCandidatesChanged = listener;
    }

    /**
     * size is the total row count, checkedSize the number of selected rows, and sumMem the
     * selected memory in bytes.
     */
    public interface OnCandidatesChangedListener {
        void onMemorySumChanged(int size, int checkedSize, long sumMem);
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding does not repeat the
     * lookups.
     */
    static class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView subtitle;
        final TextView sizeText;
        final AppCompatCheckBox checkBox;

        AppViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.cb);
            title = (TextView) itemView.findViewById(R.id.title);
            subtitle = (TextView) itemView.findViewById(R.id.vf);
            sizeText = (TextView) itemView.findViewById(R.id.gr);
            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.f2);
        }
    }
}
