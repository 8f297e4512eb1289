/*
 * Binds the main screen's feature entries into a RecyclerView and opens the matching screen on
 * tap, comparing lowercased keys both when binding and when clicked. For the entry whose key
 * hashes to 93922211, the subtitle shows the total memory of running apps marked selected in
 * MemoryManager, formatted by SizeFormatter; it is hidden when that total is zero. Taps detour the
 * junk and notification entries to permission guides when access is missing. Analytics are logged
 * only for the entries that open BoostActivity, CoolActivity and LargeFileActivity.
 */
package com.fast.clean.ui.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fast.clean.StringDecoder;
import com.fast.clean.data.memorymodel.MemoryManager;
import com.fast.clean.data.memorymodel.RunningAppInfo;
import com.fast.clean.ui.applock.gui.LockDeleteSelfPasswordAct;
import com.fast.clean.ui.applock.gui.LockMasterAct;
import com.fast.clean.ui.appmanager.AppManagerActivity;
import com.fast.clean.ui.boost.BoostActivity;
import com.fast.clean.ui.clipboardmanager.ClipboardManagerActivity;
import com.fast.clean.ui.cool.CoolActivity;
import com.fast.clean.ui.junkclean.JunkCleanActivity;
import com.fast.clean.ui.largefile.LargeFileActivity;
import com.fast.clean.ui.main.model.EntryItem;
import com.fast.clean.ui.notificationcleaner.notificationclean.NotificationCleanerActivity;
import com.fast.clean.ui.permissionguide.JunkGuideActivity;
import com.fast.clean.ui.permissionguide.NotificationGuideActivity;
import com.fast.clean.ui.saver.SaverActivity;
import com.fast.clean.utils.AnalyticsUtils;
import com.fast.clean.utils.logging.Logger;
import com.fast.clean.utils.UsageAccessUtils;
import com.fast.clean.utils.PreferenceStore;
import com.fast.clean.utils.SizeFormatter;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.List;

public class MainEntriesAdapter extends RecyclerView.Adapter<MainEntriesAdapter.EntryViewHolder> {
    public static final String TAG = StringDecoder.decode("");

    /**
     * May be null, which getItemCount and onBindViewHolder treat as empty.
     */
    private List<EntryItem> mList;
    /**
     * Typed as Activity because the click handler needs startActivityForResult and
     * overridePendingTransition, which a plain Context lacks.
     */
    private Activity mContext;

    public MainEntriesAdapter(Activity context, List<EntryItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final EntryViewHolder holder, final int position) {
        if (mList == null || mList.isEmpty()) {
            return;
        }
        // Local entries read the title and a drawable resource; remote ones read the name and an
        // icon URL, which is logged and then parsed as a Uri for Glide.
        if (mList.get(position).isLocalIcon()) {
            holder.title.setText(mList.get(position).getTitle());
            holder.icon.setImageResource(mList.get(position).getIconRes());
        } else {
            holder.title.setText(mList.get(position).getName());
            Logger.log(TAG, StringDecoder.decode("") + mList.get(position).getIconUrl());
            try {
                // Any exception thrown while parsing the URL or starting the load is swallowed,
                // leaving the icon unchanged.
                Glide.with(holder.icon.getContext()).load(Uri.parse(mList.get(position).getIconUrl())).into(holder.icon);
            } catch (Exception ex) {
                //do nothing
            }
        }

        // Matching uses the lowercased key, so keys that differ only in case behave alike; a null
        // key throws here.
        String key = mList.get(position).getKey().toLowerCase();
        // Every row gets an explicit visibility because holders are recycled; the memory block
        // below may then override it for its own entry.
        if (key.equals(StringDecoder.decode(""))) {
            holder.subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }

        if (key.hashCode() == 93922211 && key.equals(StringDecoder.decode(""))) {
            // Sums memoryKb over selected apps only, then converts to bytes in long arithmetic.
            // For example, selected apps of 150000 KB and 50000 KB give 200000 KB, or 204800000
            // bytes. The two formatted parts of that value are the two arguments to the decoded
            // format string.
            long totalSelectedMemSize = 0;
            List<RunningAppInfo> appsList = MemoryManager.INSTANCE.getRunningApps();
            for (RunningAppInfo appInfo : appsList) {
                if (!appInfo.isSelected) {
                    continue;
                }
                totalSelectedMemSize += appInfo.memoryKb;
            }
            long selectedMemSize = totalSelectedMemSize * 1024;
            // With nothing selected, the total is zero and the subtitle is hidden, even if the
            // earlier key check had shown it.
            if (selectedMemSize > 0) {
                holder.subtitle.setVisibility(View.VISIBLE);
                String memSizeParts[] = SizeFormatter.format(selectedMemSize);
                holder.subtitle.setText(String.format(StringDecoder.decode(""), memSizeParts[0], memSizeParts[1]));
            } else {
                holder.subtitle.setVisibility(View.GONE);
            }
        }

        // The listener reads the entry at the position captured at bind time, so the list must not
        // change without the adapter being notified and rebinding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // The key is recomputed at click time from the captured position rather than
                // reused from binding.
                String key = mList.get(position).getKey().toLowerCase();
                // keys are matched by hash first, then by value
                switch (key.hashCode()) {
                    // An unmatched key leaves intent null, so nothing launches.
                    case -1600397930:
                        if (key.equals(StringDecoder.decode(""))) {
                            intent = new Intent(mContext, ClipboardManagerActivity.class);
                        }
                        break;
                    case 93922211:
                        if (key.equals(StringDecoder.decode(""))) {
                            intent = new Intent(mContext, BoostActivity.class);
                            AnalyticsUtils.EventReporter.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                            AnalyticsUtils.EventReporter.logScreen(mContext, StringDecoder.decode(""));
                        }
                        break;
                    case 94746185:
                        if (key.equals(StringDecoder.decode(""))) {
                            // Usage access is checked only on Android O and above. Without it, the
                            // guide opens for result with request code 2 and this tap launches
                            // nothing else.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                if (!UsageAccessUtils.hasUsageAccess(mContext)) {
                                    Intent guideIntent = new Intent(mContext, JunkGuideActivity.class);
                                    mContext.startActivityForResult(guideIntent, 2);
                                    return;
                                }
                            }
                            intent = new Intent(mContext, JunkCleanActivity.class);
                        }
                        break;
                    case -1354756682:
                        if (key.equals(StringDecoder.decode(""))) {
                            intent = new Intent(mContext, CoolActivity.class);
                            AnalyticsUtils.EventReporter.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                            AnalyticsUtils.EventReporter.logScreen(mContext, StringDecoder.decode(""));
                        }
                        break;
                    case 109211285:
                        if (key.equals(StringDecoder.decode(""))) {
                            intent = new Intent(mContext, SaverActivity.class);
                        }
                        break;
                    case -418218097:
                        if (key.equals(StringDecoder.decode(""))) {
                            intent = new Intent(mContext, AppManagerActivity.class);
                        }
                        break;
                    case 1167601801:
                        if (key.equals(StringDecoder.decode(""))) {
                            // The stored flag defaults to true, so LockMasterAct opens until the
                            // flag is false; after that, LockDeleteSelfPasswordAct opens with two
                            // string extras.
                            if (PreferenceStore.getInstance().getBoolean(StringDecoder.decode(""), true)) {
                                intent = new Intent(mContext, LockMasterAct.class);
                            } else {
                                intent = new Intent(mContext, LockDeleteSelfPasswordAct.class);
                                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                            }
                        }
                        break;
                    case 1055222114:
                        if (key.equals(StringDecoder.decode(""))) {
                            // No API level gate here; missing notification access opens the guide
                            // for result with request code 0.
                            if (!UsageAccessUtils.hasNotificationAccess(mContext)) {
                                Intent guideIntent = new Intent(mContext, NotificationGuideActivity.class);
                                mContext.startActivityForResult(guideIntent, 0);
                                return;
                            }
                            intent = new Intent(mContext, NotificationCleanerActivity.class);
                        }
                        break;
                    case 758750007:
                        if (key.equals(StringDecoder.decode(""))) {
                            // Unlike ConfiguredAppsAdapter, this path writes no preference before
                            // launching.
                            intent = new Intent(mContext, LargeFileActivity.class);
                            AnalyticsUtils.EventReporter.logScreen(mContext, StringDecoder.decode(""));
                            AnalyticsUtils.EventReporter.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                        break;
                }

                // overridePendingTransition must follow startActivity to apply to that launch; the
                // guide paths returned earlier and keep the default animation.
                if (intent != null) {
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(R.anim.a7, android.R.anim.fade_out);
                }
            }
        });
    }

    @Override
    @NonNull
    public EntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout attributes of the item's root view, so
        // RecyclerView gives it default layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fj, null);
        return new EntryViewHolder(view);
    }

    /**
     * The icon id comes from a library's R class rather than the app's own, so the item layout
     * must declare a view with that id or binding the icon will fail.
     */
    static class EntryViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView icon;

        public EntryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.hy);
            icon = itemView.findViewById(com.applovin.mediation.R.id.imageView);
            subtitle = itemView.findViewById(R.id.y3);
        }
    }
}
