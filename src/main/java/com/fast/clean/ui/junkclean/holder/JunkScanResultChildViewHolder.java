/*
 * Holds the views of one junk item's row in the scan result list. They are looked up by id once,
 * when the row is created, so binding code can set the icon, name, size and check box without
 * searching the layout again.
 */
package com.fast.clean.ui.junkclean.holder;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fast.clean.ui.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.fast.cleaner.cpu.cool.powerful.R;

/** A junk item's row in the result list (layout ff). */
public class JunkScanResultChildViewHolder extends CheckableChildViewHolder {

    /**
     * The fields are public so that the adapter writes straight into them. Each stays null if the
     * layout has no view with the matching id.
     */
    public ImageView mJunkIcon;
    public TextView mJunkName;
    public TextView mJunkSize;
    public CompoundButton mCheckBox;

    public JunkScanResultChildViewHolder(View itemView) {
        super(itemView);
        mJunkIcon = itemView.findViewById(R.id.junk_item_icon);
        mJunkName = itemView.findViewById(R.id.junk_item_name);
        mJunkSize = itemView.findViewById(R.id.junk_item_size);
        mCheckBox = itemView.findViewById(R.id.junk_item_check);
    }
}
