/*
 * Binds a list of lockable apps to rows showing the app label, its icon from the PackageManager
 * and a switch. Flipping a switch updates both the in-memory CommLockInfo and the LockInfoDb row
 * for that package, so the list and the database stay in step without a reload. setLockInfos swaps
 * in a whole new list and redraws every row.
 */
package com.fast.clean.ui.applock.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.ui.applock.databases.LockInfoDb;
import com.fast.clean.ui.applock.databases.bean.CommLockInfo;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.ArrayList;
import java.util.List;

/** The lock list: each app with a switch that locks or unlocks it. */
public class MainAdp extends RecyclerView.Adapter<MainAdp.Holder> {

    private final Context mContext;
    private final LockInfoDb mDb;
    /**
     * Starts empty so getItemCount is 0 before setLockInfos is called; setLockInfos keeps the
     * caller's list object itself, not a copy.
     */
    private List<CommLockInfo> mLockInfos = new ArrayList<>();

    public MainAdp(Context context) {
        mContext = context;
        mDb = new LockInfoDb(context);
    }

    public void setLockInfos(List<CommLockInfo> lockInfos) {
        mLockInfos = lockInfos;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_lock_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CommLockInfo info = mLockInfos.get(position);
        holder.name.setText(info.getAppName());
        try {
            holder.icon.setImageDrawable(mContext.getPackageManager().getApplicationIcon(info.getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            holder.icon.setImageDrawable(null);
        }
        // The listener is detached before setChecked because a recycled row still carries the
        // previous item's listener; without this, setting the new state would write that state to
        // the database under the old row's package.
        holder.lock.setOnCheckedChangeListener(null);
        holder.lock.setChecked(info.isLocked());
        // Each toggle writes to the database at once, on the thread that delivers the click.
        holder.lock.setOnCheckedChangeListener((button, checked) -> {
            info.setLocked(checked);
            mDb.setLocked(info.getPackageName(), checked);
        });
    }

    @Override
    public int getItemCount() {
        return mLockInfos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final SwitchCompat lock;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.lock_app_icon);
            name = view.findViewById(R.id.lock_app_name);
            lock = view.findViewById(R.id.lock_app_switch);
        }
    }
}
