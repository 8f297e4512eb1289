/*
 * Hosts a native ad inside a list row: the constructor binds the container view and then starts
 * loading an ad into it.
 */
package com.fast.clean.ui.security;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fast.clean.StringDecoder;
import com.fast.clean.ad.AdManager;
import com.fast.cleaner.cpu.cool.powerful.R;

public class SecurityAdViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.l2)
  public LinearLayout mAdContainer;

  public SecurityAdViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    // The row is made visible only from the load callback, so a row whose ad never loads keeps the
    // visibility set by its layout.
    AdManager.loadNativeAd(mAdContainer.getContext(), mAdContainer, StringDecoder.decode(""), 10,
        new AdManager.AdLoadListener() {
          @Override public void onAdLoaded() {
            itemView.setVisibility(View.VISIBLE);
          }
        });
  }
}
