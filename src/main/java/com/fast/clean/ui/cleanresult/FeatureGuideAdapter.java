/*
 * Shows a list of feature suggestions in a RecyclerView, where each item is either an ad row or a
 * feature row depending on its data type. Feature rows show a title, content text and icon. Their
 * action button gets a label, and sends an analytics report, according to the item's action type.
 * The same action type is stored as the button's tag and read back on click to choose the screen
 * to open. A click may first send the user to a permission guide screen for a result; otherwise it
 * starts the feature activity, plays a transition and backs out of the host activity.
 */
package com.fast.clean.ui.cleanresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.StringDecoder;
import com.fast.clean.ui.applock.gui.LockDeleteSelfPasswordAct;
import com.fast.clean.ui.applock.gui.LockMasterAct;
import com.fast.clean.ui.appmanager.AppManagerActivity;
import com.fast.clean.ui.boost.BoostActivity;
import com.fast.clean.ui.clipboardmanager.ClipboardManagerActivity;
import com.fast.clean.ui.cool.CoolActivity;
import com.fast.clean.ui.junkclean.JunkCleanActivity;
import com.fast.clean.ui.largefile.LargeFileActivity;
import com.fast.clean.ui.notificationcleaner.notificationclean.NotificationCleanerActivity;
import com.fast.clean.ui.permissionguide.JunkGuideActivity;
import com.fast.clean.ui.permissionguide.NotificationGuideActivity;
import com.fast.clean.ui.privatePhoto.ui.SafePhotoHomeActivity;
import com.fast.clean.ui.saver.SaverActivity;
import com.fast.clean.utils.AnalyticsUtils;
import com.fast.clean.utils.PreferenceStore;
import com.fast.clean.utils.UsageAccessUtils;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.ArrayList;
import java.util.List;

public class FeatureGuideAdapter extends RecyclerView.Adapter {
    /**
     * View types come straight from FeatureInfo.getDataType(): DATA_AD (0) gets the ad layout and
     * holder, and every other value gets the feature layout and holder.
     */
    public static final int DATA_FEATURE = 1;
    public static final int DATA_AD = 0;
    private static final String TAG = "";
    private Activity mContext;
    /**
     * Private list filled from the constructor argument, so adding to or removing from the
     * caller's list later does not change what this adapter shows.
     */
    private List<FeatureInfo> scanInfoList = new ArrayList<>();

    public FeatureGuideAdapter(Activity ctx, List<FeatureInfo> infos) {
        this.mContext = ctx;
        scanInfoList.clear();
        scanInfoList.addAll(infos);
    }

    @Override
    public int getItemCount() {
        return scanInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder and onBindViewHolder both branch on this value, so the casts in the
        // bind helpers hold only because both methods test DATA_AD the same way.
        return scanInfoList.get(position).getDataType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == DATA_AD) {
            onBindAdViewHolder(viewHolder, position);
        } else {
            onBindNormalViewHolder(viewHolder, position);
        }

    }

    private void onBindAdViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        FeatureAdViewHolder holder = (FeatureAdViewHolder) viewHolder;
    }

    private void onBindNormalViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        FeatureViewHolder holder = (FeatureViewHolder) viewHolder;
        FeatureInfo info = scanInfoList.get(position);
        holder.tvTitle.setText(info.getTitle());
        holder.tvContent.setText(info.getContent());
        holder.mAppIcon.setImageDrawable(mContext.getResources().getDrawable(info.getIconRes()));

        // Each branch sets the button label and reports an event for the feature being shown;
        // types 0 and 4 share a label, as do 3 and 5, and 8 and 9. Reports run on every bind, so
        // an item that is rebound after scrolling reports again. An action type with no branch
        // here, such as 2, leaves the label as it was.
        if (info.getActionType() == 0 || info.getActionType() == 4) {
            holder.tvAction.setText(R.string.guide_action);
            switch (info.getActionType()) {
                case 0:
                    AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
                    break;
                case 4:
                    AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
                    break;
                default:
            }
        } else if (info.getActionType() == 3 || info.getActionType() == 5) {
            switch (info.getActionType()) {
                case 3:
                    AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
                    break;
                case 5:
                    AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
                    break;
                default:
            }
            holder.tvAction.setText(R.string.w8);
        } else if (info.getActionType() == 6) {
            holder.tvAction.setText(R.string.vv);
            AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
        } else if (info.getActionType() == 7) {
            holder.tvAction.setText(R.string.vw);
            AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));

        } else if (info.getActionType() == 8 || info.getActionType() == 9) {

            switch (info.getActionType()) {
                case 8:
                    AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
                    break;
                case 9:
                    AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
                    break;
                default:
            }
            holder.tvAction.setText(R.string.we);
        } else if (info.getActionType() == 12) {
            AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
            holder.tvAction.setText(R.string.w4);
        } else if (info.getActionType() == 1) {
            AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
            holder.tvAction.setText(R.string.wb);
        }


        // The tag holds the action for the item bound most recently, and the listener is replaced
        // on each bind, so a recycled holder acts on its current item.
        holder.tvAction.setTag(info.getActionType());
        holder.tvAction.setOnClickListener(v -> {
            int action = (Integer) v.getTag();
            Intent intent = null;
            switch (action) {
                case 0:
                    AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
                    // On Android O and later, without usage access the junk guide is started for a
                    // result with request code 2. The return skips the shared start-and-back step
                    // below, so the host activity stays open to receive that result.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !UsageAccessUtils.hasUsageAccess(mContext)) {
                        Intent guideIntent = new Intent(mContext, JunkGuideActivity.class);
                        mContext.startActivityForResult(guideIntent, 2);
                        return;
                    } else {
                        intent = new Intent(mContext, JunkCleanActivity.class);
                        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    }

                    break;
                case 1:
                    AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
                    intent = new Intent(mContext, BoostActivity.class);
                    break;
                case 3:
                    AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
                    // The stored flag defaults to true when the key has never been written, so the
                    // first visit opens LockMasterAct; once the flag is false,
                    // LockDeleteSelfPasswordAct opens with two extras.
                    if (PreferenceStore.getInstance().getBoolean(StringDecoder.decode(""), true)) {
                        intent = new Intent(mContext, LockMasterAct.class);

                    } else {
                        intent = new Intent(mContext, LockDeleteSelfPasswordAct.class);
                        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                    break;
                case 4:
                    AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
                    intent = new Intent(mContext, ClipboardManagerActivity.class);
                    break;
                case 5:
                    AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
                    // Without notification access, the notification guide is started for a result
                    // with request code 0, and the return skips the start-and-back step so the
                    // host can receive that result.
                    if (!UsageAccessUtils.hasNotificationAccess(mContext)) {
                        Intent guideIntent = new Intent(mContext, NotificationGuideActivity.class);
                        mContext.startActivityForResult(guideIntent, 0);
                        return;
                    }
                    intent = new Intent(mContext, NotificationCleanerActivity.class);
                    break;
                case 6:
                    AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
                    intent = new Intent(mContext, SaverActivity.class);
                    break;
                case 7:
                    AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
                    intent = new Intent(mContext, CoolActivity.class);
                    break;
                case 8:
                    AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
                    intent = new Intent(mContext, SafePhotoHomeActivity.class);
                    break;
                case 9:
                    AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
                    intent = new Intent(mContext, LargeFileActivity.class);
                    break;
                case 12:
                    AnalyticsUtils.EventReporter.report(mContext, StringDecoder.decode(""));
                    intent = new Intent(mContext, AppManagerActivity.class);
                    break;
                // Any action not listed above, for example 2, 10 or 11, leaves intent null, so the
                // click does nothing after this switch.
                default:
                    break;
            }

            // Starts the chosen feature, replaces the default enter animation with R.anim.a7 and a
            // fade-out, then calls the host's onBackPressed so the guide screen is left behind the
            // new activity.
            if (intent != null) {
                mContext.startActivity(intent);
                mContext.overridePendingTransition(R.anim.a7, android.R.anim.fade_out);
                mContext.onBackPressed();
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both layouts are inflated with attachToRoot false, because RecyclerView attaches the
        // item view itself.
        if (viewType == DATA_AD) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new FeatureAdViewHolder(inflater.inflate(R.layout.et, parent, false));
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new FeatureViewHolder(inflater.inflate(R.layout.eu, parent, false));
        }
    }
}
