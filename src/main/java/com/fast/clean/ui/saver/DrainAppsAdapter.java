/*
 * Lists usage entries with a checkbox each, all checked at first, and keeps the choices in a
 * boolean array parallel to the list. Tapping a row flips its checkbox, stores the state and
 * reports the new checked count. getSelectedSipper and getEstimateSavedMins read the same array.
 */
package com.fast.clean.ui.saver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.StringDecoder;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.ArrayList;
import java.util.List;

public class DrainAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = StringDecoder.decode("");


    private List<BatteryUsageEntry> sippers;
    private boolean[] selectStates;
    private SelectionListener selectionChanged;


    public DrainAppsAdapter(List<BatteryUsageEntry> list) {
        sippers = list;
        selectStates = new boolean[sippers.size()];
        for (int i = 0; i < sippers.size(); i++) {
            selectStates[i] = true;
        }
    }

    public int getEstimateSavedMins() {
        double minutes = 0.0;
        for (int i = 0; i < sippers.size(); i++) {
            if (selectStates[i]) {
                // Each checked entry adds its percent share times just under 3.6. Example: one
                // entry of weight 50 gives about 179.999996, which the cast cuts to 179.
                minutes += sippers.get(i).getUsageWeight() * 0.009999999776482582 * 360.0;
            }
        }
        // Returns at least 1, even when nothing is checked.
        return Math.max(1, (int) minutes);
    }

    @Override
    public int getItemCount() {
        return sippers.size();
    }

    public List<BatteryUsageEntry> getSelectedSipper() {
        List<BatteryUsageEntry> list = new ArrayList<>();
        for (int i = 0; i < sippers.size(); i++) {
            if (selectStates[i]) {
                list.add(sippers.get(i));
            }
        }
        return list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DrainAppViewHolder appHolder = (DrainAppViewHolder) holder;
        final BatteryUsageEntry sipper = sippers.get(position);
        appHolder.appIcon.setImageDrawable(sipper.getIcon());
        appHolder.appName.setText(sipper.getDisplayName());
        appHolder.checkBox.setChecked(selectStates[position]);
        appHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appHolder.checkBox.toggle();
                // The array stores the checkbox's state after the toggle, so the row and the array
                // stay in step.
                selectStates[position] = appHolder.checkBox.isChecked();
                if (selectionChanged != null) {
                    int count = 0;
                    // The checked count is worked out afresh on each tap; no running count is
                    // kept.
                    for (int i = 0; i < selectStates.length; i++) {
                        if (selectStates[i]) {
                            count++;
                        }
                    }
                    selectionChanged.onSelectionChanged(count);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.fd, parent, false);
        return new DrainAppViewHolder(itemView);
    }

    public void setOnSelectionChanged(SelectionListener selectionChanged) {
        this.selectionChanged = selectionChanged;
        // Reports the array length at once. That is correct only while no row has been tapped,
        // since every row starts checked.
        selectionChanged.onSelectionChanged(selectStates.length);
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }
}
