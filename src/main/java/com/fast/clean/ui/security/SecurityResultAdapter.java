/*
 * Shows a list of security scan results in which each VirusAppInfo's type picks how its row looks:
 * type 2 gets an ad row, and types 0, 1, 3 and 4 get a risk row with its own icon, title and text.
 * Tapping a risk row's detail view notifies the click listener and opens a follow-up screen for
 * that type, using startActivityForResult with the type as the request code. Tapping ignore
 * removes the entry from the held list, publishes that same list to VirusAppViewModel's live data,
 * animates the removal and records the ignore through RiskUtils. SecurityRiskDetailActivity
 * indexes the view model's list with the adapter position sent in the intent, so both lists have
 * to stay in the same order.
 */
package com.fast.clean.ui.security;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.StringDecoder;
import com.fast.clean.ui.permission.PermissionUI;
import com.fast.clean.ui.security.bean.SecurityRiskItem;
import com.fast.clean.ui.security.bean.VirusAppInfo;
import com.fast.clean.ui.security.bean.VirusAppViewModel;
import com.fast.clean.ui.wifispeed.WSTActivity;
import com.fast.clean.utils.AnalyticsUtils.EventReporter;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SecurityResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null; every call site checks it before use, so taps still navigate when no listener
     * is set.
     */
    private ItemClickListener clickListener;
    private Activity context;
    /**
     * The constructor stores the caller's list reference, and skipRisk removes from it in place,
     * so the caller's list changes as well.
     */
    private List<VirusAppInfo> securityInfoList;

    /**
     * Receives the adapter position of a tapped risk row. For ignore taps this is the position the
     * row had just before it was removed.
     */
    public static interface ItemClickListener {
        void onItemClick(int position);
    }

    public SecurityResultAdapter(Activity activity, List<VirusAppInfo> list, ItemClickListener itemClickListener) {
        this.context = activity;
        this.securityInfoList = list;
        this.clickListener = itemClickListener;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mAppIcon;
        private TextView riskTitle, riskContent , ignore , detail;

        /**
         * Looks up the five child views in turn and throws at the first one that is missing, so a
         * broken risk layout fails when the holder is created rather than later in
         * onBindViewHolder. Ad rows use SecurityAdViewHolder, so their layout does not need these
         * views.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            View iconView = itemView.findViewById(R.id.cb);
            if (iconView != null) {
                this.mAppIcon = (ImageView) iconView;
                View titleView = itemView.findViewById(R.id.qa);
                if (titleView != null) {
                    this.riskTitle = (TextView) titleView;
                    View contentView = itemView.findViewById(R.id.q9);
                    if (contentView != null) {
                        this.riskContent = (TextView) contentView;
                        View ignoreView = itemView.findViewById(R.id.jh);
                        if (ignoreView != null) {
                            this.ignore = (TextView) ignoreView;
                            View detailView = itemView.findViewById(R.id.tu);
                            if (detailView != null) {
                                this.detail = (TextView) detailView;
                                return;
                            }
                            throw new NullPointerException(StringDecoder.decode(""));
                        }
                        throw new NullPointerException(StringDecoder.decode(""));
                    }
                    throw new NullPointerException(StringDecoder.decode(""));
                }
                throw new NullPointerException(StringDecoder.decode(""));
            }
            throw new NullPointerException(StringDecoder.decode(""));
        }

        public final ImageView getAppIcon() {
            return this.mAppIcon;
        }

        public final void setAppIcon(ImageView imageView) {
            this.mAppIcon = imageView;
        }

        public final TextView getRiskTitle() {
            return this.riskTitle;
        }

        public final void setRiskTitle(TextView textView) {
            this.riskTitle = textView;
        }

        public final TextView getRiskContent() {
            return this.riskContent;
        }

        public final void setRiskContent(TextView textView) {
            this.riskContent = textView;
        }

        public final TextView getIgnore() {
            return this.ignore;
        }

        public final void setIgnore(TextView textView) {
            this.ignore = textView;
        }

        public final TextView getDetail() {
            return this.detail;
        }

        public final void setDetail(TextView textView) {
            this.detail = textView;
        }
    }

    public final Activity getContext() {
        return this.context;
    }

    public final void setContext(Activity activity) {
        this.context = activity;
    }

    public final List<VirusAppInfo> getSecurityInfoList() {
        return this.securityInfoList;
    }

    public final void setSecurityInfoList(List<VirusAppInfo> list) {
        this.securityInfoList = list;
    }

    public final ItemClickListener getClickListener() {
        return this.clickListener;
    }

    public final void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // getItemViewType returns the item's own type, so an item of type 2 gets the ad layout and
        // every other type gets the risk layout.
        if (viewType == 2) {
            View adView = inflater.inflate(R.layout.ie, parent, false);
            return new SecurityAdViewHolder(adView);
        }
        View riskView = inflater.inflate(R.layout.security_risk_row, parent, false);
        return new ViewHolder(riskView);
    }

    public int getItemViewType(int position) {
        // The item's type doubles as the RecyclerView view type, which keeps onCreateViewHolder
        // and onBindViewHolder in agreement about which holder class each position gets.
        return securityInfoList.get(position).getType();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VirusAppInfo virusAppInfo = securityInfoList.get(position);
        // View type 2 is an ad slot and has no risk content to bind
        if (virusAppInfo.getType() != 2) {
            List<SecurityRiskItem> riskItems = virusAppInfo.getRiskItems();
            // This cast holds because onCreateViewHolder builds a ViewHolder for every type except
            // 2, and type 2 is excluded above.
            ViewHolder holder = (ViewHolder) viewHolder;
            // A type not listed here gets no icon or text, but it still receives the ignore
            // handler below.
            switch (virusAppInfo.getType()) {
                case 0: {
                    ImageView mAppIcon = holder.getAppIcon();
                    if (mAppIcon != null) {
                        mAppIcon.setImageResource(R.drawable.rn);
                    }
                    try {
                        TextView riskTitle = holder.getRiskTitle();
                        if (riskTitle != null) {
                            String titleFormat = context.getResources().getString(R.string.security_malicious_title);
                            // The title format is filled with one argument, the number of risk
                            // items, so three items puts 3 into the format and a null list passes
                            // null. If formatting throws, the exception is caught and the title
                            // keeps whatever text it already had.
                            riskTitle.setText(String.format(titleFormat, Arrays.copyOf(new Object[]{riskItems != null ? Integer.valueOf(riskItems.size()) : null}, 1)));
                        }
                    } catch (Exception e) {
                    }
                    TextView riskContent = holder.getRiskContent();
                    if (riskContent != null) {
                        riskContent.setText(context.getResources().getString(R.string.security_malicious_desc));
                    }
                    // Types 0 and 1 open SecurityRiskDetailActivity, and their detail label keeps
                    // its layout text.
                    goRiskDetailActivity(holder, virusAppInfo.getType());
                    break;
                }
                case 1: {
                    ImageView mAppIcon = holder.getAppIcon();
                    if (mAppIcon != null) {
                        mAppIcon.setImageResource(R.drawable.rm);
                    }
                    try
                    {
                        TextView riskTitle = holder.getRiskTitle();
                        if (riskTitle != null) {
                            String titleFormat = context.getResources().getString(R.string.security_unknown_source_title);
                            riskTitle.setText(String.format(titleFormat, Arrays.copyOf(new Object[]{riskItems != null ? Integer.valueOf(riskItems.size()) : null}, 1)));
                        }
                    } catch (Exception e){

                    }
                    TextView riskContent = holder.getRiskContent();
                    if (riskContent != null) {
                        riskContent.setText(context.getResources().getString(R.string.security_unknown_source_desc));
                    }
                    goRiskDetailActivity(holder, virusAppInfo.getType());
                    break;
                }
                case 3: {
                    ImageView mAppIcon = holder.getAppIcon();
                    if (mAppIcon != null) {
                        mAppIcon.setImageResource(R.drawable.rq);
                    }
                    TextView riskTitle = holder.getRiskTitle();
                    if (riskTitle != null) {
                        riskTitle.setText(context.getResources().getString(R.string.security_dev_options_title));
                    }
                    TextView riskContent = holder.getRiskContent();
                    if (riskContent != null) {
                        riskContent.setText(context.getResources().getString(R.string.uf));
                    }
                    // Only types 3 and 4 overwrite the detail label.
                    TextView detail = holder.getDetail();
                    if (detail != null) {
                        detail.setText(context.getResources().getString(R.string.nt));
                    }

                    // Developer-options rows open a settings page through RiskUtils instead of the
                    // detail screen.
                    startDevelopmentActivity(holder, virusAppInfo.getType());
                    break;
                }
                case 4: {
                    ImageView mAppIcon = holder.getAppIcon();
                    if (mAppIcon != null) {
                        mAppIcon.setImageResource(R.drawable.rr);
                    }
                    TextView riskTitle = holder.getRiskTitle();
                    if (riskTitle != null) {
                        riskTitle.setText(context.getResources().getString(R.string.ui));
                    }
                    TextView riskContent = holder.getRiskContent();
                    if (riskContent != null) {
                        riskContent.setText(context.getResources().getString(R.string.security_wifi_desc));
                    }
                    TextView detail = holder.getDetail();
                    if (detail != null) {
                        detail.setText(context.getResources().getString(R.string.nt));
                    }

                    // Wi-Fi rows first ask for a permission and then open WSTActivity.
                    startWifiActivity(holder, virusAppInfo.getType());
                    break;
                }
            }

            // The listener is set again on every bind, so a recycled holder's ignore view acts on
            // the entry it currently shows.
            TextView ignore = holder.getIgnore();
            if (ignore != null) {
                ignore.setOnClickListener(view -> onIgnoreClick(this, virusAppInfo, holder, view));
            }
        }
    }

    /**
     * Reads the position when the click happens rather than when the row was bound, because
     * earlier removals shift rows. skipRisk runs first, so the listener is handed the position of
     * the row that was just removed.
     */
    private static final void onIgnoreClick(final SecurityResultAdapter adapter, final VirusAppInfo info, final ViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        adapter.skipRisk(info.getType(), info, position);
        ItemClickListener clickListener = adapter.getClickListener();
        if (clickListener != null) {
            clickListener.onItemClick(position);
        }
    }

    /**
     * Removes the entry by object rather than by index, then publishes the same list instance to
     * the view model so that both stay identical. notifyItemRemoved animates only that row instead
     * of redrawing the whole list, and RiskUtils then records the ignore by type.
     */
    private void skipRisk(int riskType, VirusAppInfo info , int position){
        this.securityInfoList.remove(info);
        VirusAppViewModel.getVirusAppInfoListData().setValue(this.securityInfoList);
        notifyItemRemoved(position);
        RiskUtils.ignoreRisk(this.context, riskType);
    }

    /**
     * Sends the adapter position as an intent extra, which SecurityRiskDetailActivity reads as its
     * index into the view model's list.
     */
    private void goRiskDetailActivity(final ViewHolder holder, final int type) {
        TextView detail = holder.getDetail();
        if (detail != null) {
            detail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ItemClickListener clickListener = SecurityResultAdapter.this.getClickListener();
                    if (clickListener != null) {
                        clickListener.onItemClick(holder.getAdapterPosition());
                    }
                    // The analytics event differs between type 0 and every other type.
                    EventReporter.report(SecurityResultAdapter.this.getContext(), StringDecoder.decode(type == 0 ? "" : ""));
                    Intent intent = new Intent();
                    intent.setClass(SecurityResultAdapter.this.getContext(), SecurityRiskDetailActivity.class);
                    intent.putExtra(StringDecoder.decode(""), holder.getAdapterPosition());
                    // The request code is the row type (0 or 1), so the calling activity can tell
                    // which kind of result came back.
                    SecurityResultAdapter.this.getContext().startActivityForResult(intent, type);
                }
            });
        }
    }

    private void startDevelopmentActivity(final ViewHolder holder, final int type) {
        TextView detail = holder.getDetail();
        if (detail != null) {
            detail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ItemClickListener clickListener = SecurityResultAdapter.this.getClickListener();
                    if (clickListener != null) {
                        clickListener.onItemClick(holder.getAdapterPosition());
                    }
                    EventReporter.report(SecurityResultAdapter.this.getContext(), StringDecoder.decode(""));

                    // The type is passed through to RiskUtils, which decides which page to open.
                    RiskUtils.openDevelopmentPage(SecurityResultAdapter.this.getContext(), type);
                }
            });
        }
    }

    private void startWifiActivity(final ViewHolder holder, final int type) {
        TextView detail = holder.getDetail();
        if (detail != null) {
            detail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // The listener call, the analytics event and the navigation all run inside the
                    // callback, so they happen only after the permission prompt returns. The
                    // callback does not check allGranted or the denied list.
                    PermissionUI.requestPermissions(SecurityResultAdapter.this.getContext(), Collections.singletonList(StringDecoder.decode("")), (grantedList, deniedList, allGranted) -> {
                        ItemClickListener clickListener = SecurityResultAdapter.this.getClickListener();
                        if (clickListener != null) {
                            clickListener.onItemClick(holder.getAdapterPosition());
                        }
                        EventReporter.report(SecurityResultAdapter.this.getContext(), StringDecoder.decode(""));
                        Intent intent = new Intent();
                        intent.putExtra(StringDecoder.decode(""), holder.getAdapterPosition());
                        intent.setClass(SecurityResultAdapter.this.getContext(), WSTActivity.class);
                        // The request code is the row type, which is 4 for Wi-Fi rows.
                        SecurityResultAdapter.this.getContext().startActivityForResult(intent, type);
                    });
                }
            });
        }
    }

    public int getItemCount() {
        // The count includes ad slots because they are ordinary entries in the same list.
        return this.securityInfoList.size();
    }
}
