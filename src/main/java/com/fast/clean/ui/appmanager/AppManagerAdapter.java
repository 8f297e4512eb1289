/*
 * Shows a fixed list of AppItem rows, each with icon, name, a combined version-and-date line and
 * size, and forwards a tap on a row to the OnAppClickListener with that row's item. The list is
 * taken as given and never changed here, so the row count stays what the caller passed in.
 */
package com.fast.clean.ui.appmanager;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.List;

/**
 * The installed apps of the app manager: icon, name, version, install date and size.
 */
public class AppManagerAdapter extends RecyclerView.Adapter<AppManagerAdapter.AppHolder> {

    private final List<AppItem> mApps;
    private final OnAppClickListener mListener;

    public AppManagerAdapter(List<AppItem> apps, OnAppClickListener listener) {
        mApps = apps;
        mListener = listener;
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        AppItem app = mApps.get(position);
        holder.icon.setImageDrawable(app.icon);
        holder.name.setText(app.name);
        // Version and install date share one line, two spaces apart; an empty version leaves the
        // line starting with those spaces.
        holder.info.setText(app.version + "  " + app.date);
        holder.size.setText(app.size);
        // The lambda captures the item bound at this position, so a recycled row reports the app
        // it was last bound to.
        holder.itemView.setOnClickListener(v -> mListener.onAppClick(app));
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }

    public interface OnAppClickListener {
        void onAppClick(AppItem app);
    }

    /**
     * Package-private fields are filled in by AppManagerActivity in the same package; each text
     * field already holds its display form, size included.
     */
    public static class AppItem {
        String packageName;
        String name;
        String version;
        String date;
        String size;
        Drawable icon;
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView info;
        final TextView size;

        AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_app_manager_icon);
            name = itemView.findViewById(R.id.tv_app_manager_name);
            info = itemView.findViewById(R.id.tv_app_manager_info);
            size = itemView.findViewById(R.id.tv_app_manager_size);
        }
    }
}
