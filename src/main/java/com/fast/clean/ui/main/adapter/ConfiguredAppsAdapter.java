/*
 * Shows a list of EntryItem tiles in a RecyclerView and turns taps into launches. Binding fills
 * the title and icon either from a local resource or from a URL loaded through Glide. It also
 * toggles a red dot, which only the entry whose key hashes to 758750007 can show, based on a
 * stored flag. The click listener sends entries that have a package name to jumpToApp, which
 * starts the installed app or else fires an intent whose URI is built from the package name. All
 * other entries go to jumpToFunction, which maps the key to an in-app screen, sometimes detouring
 * through a permission guide.
 */
package com.fast.clean.ui.main.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fast.clean.StringDecoder;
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
import com.fast.clean.ui.privatePhoto.ui.SafePhotoHomeActivity;
import com.fast.clean.ui.saver.SaverActivity;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.AnalyticsUtils;
import com.fast.clean.utils.UsageAccessUtils;
import com.fast.clean.utils.PreferenceStore;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.ArrayList;
import java.util.List;

public class ConfiguredAppsAdapter extends RecyclerView.Adapter<ConfiguredAppsAdapter.AppViewHolder> {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Overwritten by the constructor argument, which may be null; getItemCount and
     * onBindViewHolder treat null as an empty list.
     */
    private List<EntryItem> mList = new ArrayList<>();
    /**
     * Typed as Activity because jumpToFunction needs startActivityForResult and
     * overridePendingTransition, which a plain Context lacks.
     */
    private Activity mContext;

    public ConfiguredAppsAdapter(Activity context, List<EntryItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the item's XML layout params
        // and leaves attaching the view to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.f_, parent, false);
        return new AppViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, final int position) {
        if (mList == null) {
            return;
        }
        if (!(holder instanceof AppViewHolder)) {
            return;
        }
        // Local entries read the title and a drawable resource, while remote ones read the name
        // and an icon URL, so the two kinds depend on different EntryItem fields.
        if (mList.get(position).isLocalIcon()) {
            holder.title.setText(mList.get(position).getTitle());
            holder.icon.setImageResource(mList.get(position).getIconRes());
        } else {
            holder.title.setText(mList.get(position).getName());
            String urlString = mList.get(position).getIconUrl();
            // Any exception thrown while starting the Glide load is swallowed, which leaves the
            // icon as it was for this bind.
            try {
                Glide.with(holder.icon.getContext()).load(urlString).into(holder.icon);
            } catch (Exception ex) {
                // ignore
            }
        }

        // Both branches set visibility because holders are recycled; without the GONE branch, a
        // dot shown for one entry would reappear on whichever entry later reuses that holder.
        if (isNeedRedDot(mList.get(position).getKey())) {
            holder.redDot.setVisibility(View.VISIBLE);
        } else {
            holder.redDot.setVisibility(View.GONE);
        }

        // The listener reads the entry at the position captured at bind time, so the list must not
        // change without the adapter being notified and rebinding.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty package name takes precedence over the key, so an entry carrying
                // both always goes to jumpToApp.
                if (!TextUtils.isEmpty(mList.get(position).getPackageName())) {
                    jumpToApp(v.getContext(), mList.get(position).getPackageName());
                } else {
                    jumpToFunction(mList.get(position).getKey());
                }
            }
        });
    }

    /**
     * The stored flag defaults to true when it has never been written, so the dot shows until
     * something stores false; a null key throws here.
     */
    private boolean isNeedRedDot(String key) {
        if (key.hashCode() == 758750007 && key.equals(StringDecoder.decode(""))) {
            return PreferenceStore.getInstance().getBoolean(StringDecoder.decode(""), true);
        }
        return false;
    }

    /**
     * An unknown key leaves intent null and nothing launches. The permission-gated cases return
     * early after starting a guide screen for result, with request code 2 for the junk entry and 0
     * for the notification entry. The hosting activity receives those codes in onActivityResult.
     */
    private void jumpToFunction(String key) {
        Intent intent = null;
        // keys are matched by hash first, then by value
        switch (key.hashCode()) {
            case -705641728:
                if (key.equals(StringDecoder.decode(""))) {
                    AnalyticsUtils.EventReporter.logScreen(mContext, StringDecoder.decode(""));
                    AnalyticsUtils.EventReporter.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    intent = new Intent(mContext, SafePhotoHomeActivity.class);
                }
                break;
            case -1600397930:
                if (key.equals(StringDecoder.decode(""))) {
                    AnalyticsUtils.EventReporter.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    intent = new Intent(mContext, ClipboardManagerActivity.class);
                }
                break;
            case 93922211:
                if (key.equals(StringDecoder.decode(""))) {
                    AnalyticsUtils.EventReporter.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    intent = new Intent(mContext, BoostActivity.class);
                }
                break;
            case 94746185:
                if (key.equals(StringDecoder.decode(""))) {
                    AnalyticsUtils.EventReporter.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    // The usage-access check runs only on Android O and above; below that, this
                    // entry goes straight to JunkCleanActivity. For example, on API 26 without
                    // access, a tap opens JunkGuideActivity and skips the transition animation
                    // after the switch.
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
                    AnalyticsUtils.EventReporter.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    intent = new Intent(mContext, CoolActivity.class);
                }
                break;
            case 109211285:
                if (key.equals(StringDecoder.decode(""))) {
                    AnalyticsUtils.EventReporter.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    intent = new Intent(mContext, SaverActivity.class);
                }
                break;
            case -418218097:
                if (key.equals(StringDecoder.decode(""))) {
                    AnalyticsUtils.EventReporter.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    intent = new Intent(mContext, AppManagerActivity.class);
                }
                break;
            case 1167601801:
                if (key.equals(StringDecoder.decode(""))) {
                    AnalyticsUtils.EventReporter.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    // The stored flag defaults to true, so LockMasterAct opens until the flag is
                    // false. After that, LockDeleteSelfPasswordAct opens with two string extras.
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
                    AnalyticsUtils.EventReporter.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Unlike the junk entry, this access check has no API level gate.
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
                    // This case creates the intent before logging, then stores false in a
                    // preference; the actual launch happens after the switch.
                    intent = new Intent(mContext, LargeFileActivity.class);
                    AnalyticsUtils.EventReporter.logScreen(mContext, StringDecoder.decode(""));
                    AnalyticsUtils.EventReporter.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    PreferenceStore.getInstance().putBoolean(StringDecoder.decode(""), false);
                }
                break;
        }
        // overridePendingTransition must follow startActivity to apply to that launch; the
        // guide-screen paths return before this point and keep the default animation.
        if (null != intent) {
            mContext.startActivity(intent);
            mContext.overridePendingTransition(R.anim.a7, android.R.anim.fade_out);
        }
    }

    /**
     * When the package is installed, the package manager's launch intent is used; a null result
     * means there is no launchable activity, and nothing happens. Otherwise the intent's data URI
     * joins a decoded prefix, the package name, a decoded separator and referrerParam. If no
     * activity handles it, ActivityNotFoundException is swallowed and the tap does nothing.
     */
    private void jumpToApp(Context context, String packageName) {
        String referrerParam = StringDecoder.decode("");
        if (ActivityUtils.isPackageInstalled(packageName, context.getPackageManager())) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(Uri.parse(StringDecoder.decode("") + packageName + StringDecoder.decode("") + referrerParam));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    /**
     * Looks up the four views once per inflated item, so binding only sets their contents.
     */
    static class AppViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView title;
        ImageView redDot;

        AppViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ix);
            title = itemView.findViewById(R.id.j4);
            icon = itemView.findViewById(R.id.iw);
            redDot = itemView.findViewById(R.id.k5);
        }
    }
}
