/*
 * Holds the views of one junk type's header row in the result list. It is the group row that the
 * child item rows sit under, and it keeps the type name, item count, total size and a check box.
 */
package com.fast.clean.ui.junkclean.holder;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fast.clean.ui.expandablerecyclerview.viewholders.GroupViewHolder;
import com.fast.cleaner.cpu.cool.powerful.R;

/** A junk type's row in the result list (layout fg). */
public class JunkScanResultGroupViewHolder extends GroupViewHolder {

    public TextView mJunkTypeName;
    public TextView mJunkItemCount;
    public TextView mTotalSize;
    /**
     * Each field is looked up by id once, in the constructor. It stays null if the layout lacks
     * that id.
     */
    public CompoundButton mCheckBox;

    public JunkScanResultGroupViewHolder(View itemView) {
        super(itemView);
        mJunkTypeName = itemView.findViewById(R.id.junk_group_name);
        mJunkItemCount = itemView.findViewById(R.id.junk_group_count);
        mTotalSize = itemView.findViewById(R.id.junk_group_size);
        mCheckBox = itemView.findViewById(R.id.junk_group_check);
    }
}
