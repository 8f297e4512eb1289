/*
 * Binds the app list for the notification-clean settings screen. Each row shows the app's label
 * and icon, taken from its cached ApplicationInfo, and a checkbox for its white flag. A checkbox
 * click updates both the in-memory entry and the database through the adapter's own
 * NotificationCleanDao, so rows that are bound again later show the saved state.
 */
package com.fast.clean.ui.notificationcleaner.notificationcleansetting;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.data.db.model.notificationcleaner.NotificationAppInfo;
import com.fast.clean.data.db.model.notificationcleaner.NotificationCleanDao;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationCleanSettingAdapter
    extends RecyclerView.Adapter<NotificationCleanSettingViewHolder> {
  private PackageManager packageManager;
  private List<NotificationAppInfo> appList = new ArrayList<>();
  private NotificationCleanDao cleanDao;

  public NotificationCleanSettingAdapter(Context context) {
    this.packageManager = context.getPackageManager();
    cleanDao = new NotificationCleanDao(context);
  }

  @Override public int getItemCount() {
    return appList.size();
  }

  /**
   * Called after the click has already toggled the box, so isChecked is the new state to store.
   */
  public void onWhiteChecked(CheckBox checkBox, NotificationAppInfo notificationAppInfo) {
    if (checkBox.isChecked()) {
      notificationAppInfo.setIsWhite(true);
      cleanDao.updateWhiteState(notificationAppInfo.getPackageName(), true);
    } else {
      notificationAppInfo.setIsWhite(false);
      cleanDao.updateWhiteState(notificationAppInfo.getPackageName(), false);
    }
  }

  @Override public void onBindViewHolder(NotificationCleanSettingViewHolder holder, int position) {
    NotificationAppInfo notificationAppInfo = appList.get(position);
    // The listener is replaced on every bind, so a recycled holder always acts on its current
    // entry.
    holder.mCheckBox.setOnClickListener((v) -> {
      onWhiteChecked(holder.mCheckBox, notificationAppInfo);
    });

    holder.mAppName.setText(packageManager.getApplicationLabel(notificationAppInfo.getAppInfo()));
    // A click listener is used rather than a checked-change listener, so this programmatic
    // setChecked does not write to the database.
    holder.mCheckBox.setChecked(notificationAppInfo.isWhite());

    ApplicationInfo applicationInfo = notificationAppInfo.getAppInfo();
    Drawable iconDrawable = packageManager.getApplicationIcon(applicationInfo);
    holder.mAppIcon.setImageDrawable(iconDrawable);
  }

  @Override
  public NotificationCleanSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View rootView =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.f9, parent, false);
    return new NotificationCleanSettingViewHolder(rootView);
  }

  public void setAppList(List<NotificationAppInfo> appInfos) {
    // Copies into the adapter's own list, so later changes to the caller's list are not seen; then
    // redraws every row.
    appList.clear();
    appList.addAll(appInfos);
    notifyDataSetChanged();
  }
}
