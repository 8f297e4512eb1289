/*
 * Holds the icon, name and checkbox views of one row in the notification-clean settings list.
 */
package com.fast.clean.ui.notificationcleaner.notificationcleansetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fast.cleaner.cpu.cool.powerful.R;

class NotificationCleanSettingViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.c5) public ImageView mAppIcon;
  @BindView(R.id.cb) public TextView mAppName;
  @BindView(R.id.te) public CheckBox mCheckBox;

  public NotificationCleanSettingViewHolder(View itemView) {
    super(itemView);
    // ButterKnife fills the three fields from itemView by their ids; before this call they are
    // null.
    ButterKnife.bind(this, itemView);
  }
}
