/*
 * Looks up a guide row's title, content, icon and action views once, when the holder is built, so
 * binding code sets them through the package-visible fields without calling findViewById on each
 * bind.
 */
package com.fast.clean.ui.cleanresult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.cleaner.cpu.cool.powerful.R;

/** A feature row of the guide list (layout eu). */
public class FeatureViewHolder extends RecyclerView.ViewHolder {

    TextView tvTitle;
    TextView tvContent;
    ImageView mAppIcon;
    TextView tvAction;

    public FeatureViewHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.guide_title);
        tvContent = itemView.findViewById(R.id.guide_content);
        mAppIcon = itemView.findViewById(R.id.guide_icon);
        tvAction = itemView.findViewById(R.id.guide_action);
    }
}
