package com.fast.clean.ui.cleanresult;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The ad slot of the guide list (layout et). */
public class FeatureAdViewHolder extends RecyclerView.ViewHolder {

    public FeatureAdViewHolder(View itemView) {
        super(itemView);
    }
}
