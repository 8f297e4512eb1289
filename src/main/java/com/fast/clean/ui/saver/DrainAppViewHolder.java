/*
 * Holds one drain-app row's icon, name and checkbox, looked up once by id when the row is made.
 */
package com.fast.clean.ui.saver;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.cleaner.cpu.cool.powerful.R;

public class DrainAppViewHolder extends RecyclerView.ViewHolder {
    public AppCompatCheckBox checkBox;
    public TextView appName;
    public ImageView appIcon;
    public DrainAppViewHolder(View itemView) {
        super(itemView);
        appIcon = (ImageView) itemView.findViewById(R.id.c8);
        appName = (TextView) itemView.findViewById(R.id.c9);
        checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);
    }
}
