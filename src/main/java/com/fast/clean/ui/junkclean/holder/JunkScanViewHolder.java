/*
 * Holds the views of one junk type's row while scanning. There is an icon and a title, plus two
 * plain Views that the adapter shows or hides to mark the type as in progress or finished.
 */
package com.fast.clean.ui.junkclean.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.cleaner.cpu.cool.powerful.R;

/** A junk type's row while scanning (layout fm). */
public class JunkScanViewHolder extends RecyclerView.ViewHolder {

    public ImageView mAppIcon;
    public TextView mTitle;
    /**
     * mProgressBar and mYesImage are typed as plain View, so only View methods such as visibility
     * can be used on them without a cast.
     */
    public View mProgressBar;
    public View mYesImage;

    public JunkScanViewHolder(View itemView) {
        super(itemView);
        mAppIcon = itemView.findViewById(R.id.junk_scan_icon);
        mTitle = itemView.findViewById(R.id.junk_scan_title);
        mProgressBar = itemView.findViewById(R.id.junk_scan_progress);
        mYesImage = itemView.findViewById(R.id.junk_scan_done);
    }
}
