/*
 * Fills a RecyclerView with SecurityRiskItem rows, each showing an app icon, name and risk text.
 * The virusType fixed at construction picks both the row layout and the click behavior. For type
 * 0, a remove view notifies the UninstallListener, opens the app's settings through
 * AppSettingsHelper and reports an event. For type 1, the whole row starts an activity for the
 * item's package, with a fallback intent, and reports an event. The item list is held by
 * reference, and removeApp changes it in place.
 */
package com.fast.clean.ui.security;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.StringDecoder;
import com.fast.clean.ui.appmanager.AppSettingsHelper;
import com.fast.clean.ui.security.bean.SecurityRiskItem;
import com.fast.clean.ui.security.util.AppIconLoader;
import com.fast.clean.utils.AnalyticsUtils.EventReporter;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.List;

public final class SecurityVirusRiskDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * An Activity rather than a plain Context, because type 1 rows call startActivityForResult on
     * it.
     */
    private Activity context;
    private final int virusType;
    /**
     * Not copied: changes made through removeApp are visible to whoever passed the list in.
     */
    private List<SecurityRiskItem> securityData;
    private UninstallListener appUninstallListener;

    public SecurityVirusRiskDetailAdapter(Activity context, int virusType, List<SecurityRiskItem> securityData, UninstallListener appUninstallListener) {
        this.context = context;
        this.virusType = virusType;
        this.securityData = securityData;
        this.appUninstallListener = appUninstallListener;
    }

    public final UninstallListener getAppUninstallListener() {
        return appUninstallListener;
    }

    public final Activity getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, or counting rows throws.
        return securityData.size();
    }

    public final List<SecurityRiskItem> getSecurityData() {
        return securityData;
    }

    public final int getVirusType() {
        return virusType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SecurityRiskItem item = securityData.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // When no icon loads, the image is left untouched, so a recycled row keeps the icon it
        // showed before.
        Drawable drawable = AppIconLoader.loadIcon(context, item.getPackageName());
        if (drawable != null) {
            ImageView mAppIcon = viewHolder.getAppIcon();
            // The ViewHolder constructor throws if any view is missing, so these checks only
            // matter if a setter later cleared a view.
            if (mAppIcon != null) {
                mAppIcon.setImageDrawable(drawable);
            }
        }
        TextView appName = viewHolder.getAppName();
        if (appName != null) {
            appName.setText(item.getAppName());
        }
        TextView appRisk = viewHolder.getAppRisk();
        if (appRisk != null) {
            appRisk.setText(item.getRiskDescription());
        }
        // Type 0 offers a remove button, type 1 opens the app's page when the row is clicked
        if (virusType == 0) {
            View mRemove = viewHolder.getRemove();
            if (mRemove != null) {
                final SecurityVirusRiskDetailAdapter adapter = this;
                // A new listener replaces the old one on every bind. The item is captured at bind
                // time, but the position is read at click time, so it reflects removals made since
                // then.
                mRemove.setOnClickListener(view -> {
                    if (adapter.getAppUninstallListener() != null) {
                        // The listener runs before the settings screen is opened.
                        adapter.getAppUninstallListener().onAppRemove(item, viewHolder.getAdapterPosition());
                    }
                    AppSettingsHelper.openAppSettings(adapter.getContext(), item.getPackageName());
                    EventReporter.report(adapter.getContext(), StringDecoder.decode(""));
                });
            }
        } else if (virusType == 1) {
            final SecurityVirusRiskDetailAdapter adapter = this;
            viewHolder.itemView.setOnClickListener(view -> {
                Uri uri = Uri.parse(StringDecoder.decode("") + item.getPackageName());
                Intent intent = new Intent(StringDecoder.decode(""), uri);
                // NO_HISTORY keeps the started screen out of the back stack once the user leaves
                // it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    // The request code is the virus type, so the activity's result callback
                    // receives 1 from these rows.
                    adapter.getContext().startActivityForResult(intent, adapter.getVirusType());
                } catch (ActivityNotFoundException e) {
                    // Fall back to another action when no activity handles the first one
                    adapter.getContext().startActivityForResult(new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + item.getPackageName())), adapter.getVirusType());
                }
                // Reached after either launch succeeds. If the fallback also throws, the exception
                // escapes and no event is reported.
                EventReporter.report(adapter.getContext(), StringDecoder.decode(""));
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The viewType argument is ignored: 0 inflates one layout, and any other virusType
        // inflates the other.
        if (virusType == 0) {
            View view = inflater.inflate(R.layout.ih, parent, false);
            return new ViewHolder(view);
        }
        View view = inflater.inflate(R.layout.ig, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Matching uses equals, and only the first equal item is removed. The caller's position must
     * be that item's index. Example: with [A, B, C], removeApp(B, 1) leaves [A, C] and notifies
     * removal at 1. An absent item changes nothing.
     */
    public final void removeApp(SecurityRiskItem item, int position) {
        if (securityData.contains(item)) {
            securityData.remove(item);
            notifyItemRemoved(position);
        }
    }

    public final void setAppUninstallListener(UninstallListener appUninstallListener) {
        this.appUninstallListener = appUninstallListener;
    }

    public final void setContext(Activity activity) {
        this.context = activity;
    }

    /**
     * Observers are not notified, so the list only redraws after a separate notify call.
     */
    public final void setSecurityData(List<SecurityRiskItem> securityData) {
        this.securityData = securityData;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private TextView appName;
        private TextView appRisk;
        private ImageView mAppIcon;
        private View mRemove;

        /**
         * Every row layout, including the one used for type 1, must contain all four ids. The
         * views are checked in the order icon, name, risk, then remove, and the first missing one
         * throws. A view of the wrong class fails its cast.
         */
        public ViewHolder(View view) {
            super(view);
            View iconView = view.findViewById(R.id.cb);
            if (iconView != null) {
                this.mAppIcon = (ImageView) iconView;
                View nameView = view.findViewById(R.id.ch);
                if (nameView != null) {
                    this.appName = (TextView) nameView;
                    View riskView = view.findViewById(R.id.ck);
                    if (riskView != null) {
                        this.appRisk = (TextView) riskView;
                        View removeView = view.findViewById(R.id.pt);
                        if (removeView != null) {
                            this.mRemove = removeView;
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

        public final TextView getAppName() {
            return appName;
        }

        public final TextView getAppRisk() {
            return appRisk;
        }

        public final ImageView getAppIcon() {
            return mAppIcon;
        }

        public final View getRemove() {
            return mRemove;
        }

        public final void setAppName(TextView textView) {
            appName = textView;
        }

        public final void setAppRisk(TextView textView) {
            appRisk = textView;
        }

        public final void setAppIcon(ImageView imageView) {
            mAppIcon = imageView;
        }

        public final void setRemove(View view) {
            mRemove = view;
        }
    }

    /**
     * Called from a type 0 remove click with the row's item and its current adapter position,
     * which can be -1 if the row is no longer in the adapter.
     */
    public interface UninstallListener {
        void onAppRemove(SecurityRiskItem securityRiskItem, int position);
    }
}
