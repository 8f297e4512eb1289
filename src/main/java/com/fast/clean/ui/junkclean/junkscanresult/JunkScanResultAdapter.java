/*
 * Binds scan results as a two-level expandable list. Groups are junk categories with a checkbox,
 * an item count and a total size, and children are single JunkItems with their own checkbox. Check
 * state lives on the model objects, not on the views. Each click writes the model, notifies the
 * affected rows, then calls SelectItemChangedCallback so the owner can recompute totals.
 * setCallback must run before any checkbox is clicked, because both click handlers call mCallback
 * without a null check.
 */
package com.fast.clean.ui.junkclean.junkscanresult;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fast.clean.StringDecoder;
import com.fast.clean.engine.junk.model.JunkItem;
import com.fast.clean.ui.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.fast.clean.ui.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.fast.clean.ui.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.fast.clean.ui.expandablerecyclerview.models.ExpandableGroup;
import com.fast.clean.ui.junkclean.holder.JunkScanResultChildViewHolder;
import com.fast.clean.ui.junkclean.holder.JunkScanResultGroupViewHolder;
import com.fast.clean.ui.junkclean.item.MultiCheckJunkScanResultItem;
import com.fast.clean.utils.SizeFormatter;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.List;

public class JunkScanResultAdapter
        extends CheckableChildRecyclerViewAdapter<JunkScanResultGroupViewHolder, JunkScanResultChildViewHolder> {

    private static final String TAG = "";

    private SelectItemChangedCallback mCallback;

    public JunkScanResultAdapter(List<MultiCheckJunkScanResultItem> list) {
        super(list);
        // Copies expand and collapse events into the group model, because the group checkbox
        // handler reads isExpanded to decide whether child rows are on screen and need refreshing.
        setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
            @Override
            public void onGroupCollapsed(ExpandableGroup group) {
                ((MultiCheckJunkScanResultItem) group).setExpanded(false);
            }

            @Override
            public void onGroupExpanded(ExpandableGroup group) {
                ((MultiCheckJunkScanResultItem) group).setExpanded(true);
            }
        });
    }

    public void setCallback(SelectItemChangedCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onBindCheckChildViewHolder(JunkScanResultChildViewHolder holder, int groupPosition,
                                           CheckedExpandableGroup group, int childPosition) {
        // Children are assumed to be JunkItem; a group holding another type fails here with a
        // ClassCastException.
        JunkItem junkItem = (JunkItem) group.getItems().get(childPosition);
        junkItem.loadIcon(holder.mJunkIcon);
        holder.mJunkName.setText(junkItem.getName());
        holder.mJunkSize.setText(SizeFormatter.formatSize(junkItem.getSize()));
        holder.mCheckBox.setChecked(junkItem.isChecked());

        // The listener is replaced on every bind so it captures this bind's junkItem and
        // positions; a recycled holder therefore never toggles the item it showed before.
        holder.mCheckBox.setOnClickListener(v -> {
            Log.d(TAG, StringDecoder.decode("") + groupPosition + StringDecoder.decode("") + childPosition);
            // By the time onClick runs, the checkbox has already toggled itself, so isChecked() is
            // the new state the user chose.
            junkItem.setChecked(holder.mCheckBox.isChecked());
            // Update group selected state only
            notifyItemChanged(groupPosition - childPosition - 1, new Object());
            mCallback.onSelectItemChanged();
        });
    }

    @Override
    public void onBindGroupViewHolder(JunkScanResultGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        final MultiCheckJunkScanResultItem junkScanResultItem = (MultiCheckJunkScanResultItem) group;
        holder.mJunkTypeName.setText(junkScanResultItem.getTitle());
        // R.string.nz is used as a format pattern that receives the group's item count.
        String sizeFormat = holder.itemView.getContext().getResources().getString(R.string.nz);
        holder.mJunkItemCount.setText(String.format(sizeFormat, junkScanResultItem.getItemCount()));
        holder.mTotalSize.setText(SizeFormatter.formatSize(junkScanResultItem.getTotalSize()));
        // Reads the state from the model before attaching the listener, so a recycled header shows
        // this group's state.
        holder.mCheckBox.setChecked(junkScanResultItem.isChecked());
        holder.mCheckBox.setOnClickListener(v -> {
            // Update all children select state to current group state.
            for (JunkItem junkItem : junkScanResultItem.junkItems) {
                junkItem.setChecked(holder.mCheckBox.isChecked());
            }
            // Update all children item.
            if (junkScanResultItem.isExpanded()) {
                // Child rows sit directly under the header; a header at row 3 with 4 items
                // refreshes rows 4 to 7.
                notifyItemRangeChanged(flatPosition + 1, junkScanResultItem.getItemCount(), new Object());
            }
            mCallback.onSelectItemChanged();
        });
    }

    @Override
    public JunkScanResultChildViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ff, parent, false);
        return new JunkScanResultChildViewHolder(view);
    }

    @Override
    public void updateChildrenCheckState(int position, int groupIndex) {

    }

    @Override
    public JunkScanResultGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fg, parent, false);
        return new JunkScanResultGroupViewHolder(view);
    }

    /**
     * Called after every group or child checkbox click, once the model has been updated.
     */
    public interface SelectItemChangedCallback {
        void onSelectItemChanged();
    }
}
