/*
 * Holds one clipboard history row, finding its clip text, time and selection icon views once at
 * construction so the adapter in this package can bind them directly through the package-visible
 * fields.
 */
package com.fast.clean.ui.clipboardmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.cleaner.cpu.cool.powerful.R;

public class ClipboardDataHolder extends RecyclerView.ViewHolder {
    TextView tv_clipText;
    TextView tv_time;
    ImageView iv_select;

    public ClipboardDataHolder(View itemView) {
        super(itemView);
        tv_clipText = itemView.findViewById(R.id.tv_clipText);
        tv_time = itemView.findViewById(R.id.tv_time);
        iv_select = itemView.findViewById(R.id.iv_select);
    }
}
