/*
 * Shows the outcome of a security scan. The risky-app list comes from the shared VirusAppViewModel
 * live data and is displayed in an animated RecyclerView, with a summary count written above it.
 * Tapping a row records its position, and onActivityResult either removes that row and writes the
 * shortened list back, or rebuilds the list. Interstitial ads are offered on creation and on back
 * press, and analytics events report each risk type and the count.
 */
package com.fast.clean.ui.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fast.clean.StringDecoder;
import com.fast.clean.ad.AdManager2;
import com.fast.clean.ad.AdUnitIds;
import com.fast.clean.data.analytics.Analytics;
import com.fast.clean.ui.base.ToolBarActivity;
import com.fast.clean.ui.security.bean.VirusAppInfo;
import com.fast.clean.ui.security.bean.VirusAppViewModel;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.AnalyticsUtils;
import com.fast.clean.utils.config.FeatureFlags;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.List;

public class SecurityResultActivity extends ToolBarActivity {
  public static final String EXTRA_JUNK_CLEAN_INFO = StringDecoder.decode("");
  private static final String TAG = SecurityResultActivity.class.getSimpleName();
  @BindView(R.id.qe) LinearLayout mRootContainer;
  @BindView(R.id.t8) TextView mScanResult;
  @BindView(R.id.wv) Toolbar mToolbar;
  @BindView(androidx.legacy.preference.R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.q_) TextView RiskDetailTv;
  /**
   * Position of the last tapped row, set by the adapter callback and used by onActivityResult to
   * pick the row to remove.
   */
  private int mClickItemPos;
  private SecurityResultAdapter mSecurityRiskAdapter;

  /**
   * Each call reads the live data's current value rather than a cached copy, so callers see any
   * list written back by onActivityResult.
   */
  private List<VirusAppInfo> getRiskList() {
    return VirusAppViewModel.getVirusAppInfoListData().getValue();
  }

  private void initData() {
    AnalyticsUtils.EventReporter.report(this, StringDecoder.decode(""));

    // The summary text is set before the list is shown, so it reflects the list size at creation.
    updateLayoutView();

    List<VirusAppInfo> riskList = getRiskList();
    showRiskList(riskList);

    // The show count rises only while it is below the interstitial limit, so it never climbs past
    // that limit.
    if (Analytics.getInstance().getShowCount() < FeatureFlags.getInterstitialLimit()) {
      Analytics.getInstance().increaseShowCount();
    }
    reportVirusEvent(riskList);
  }

  private void initView() {
    initActionBar(mToolbar, getString(R.string.ub));

    showIAD();
  }

  private void reportVirusEvent(List<VirusAppInfo> list) {
    // One event is sent for each risk of type 0, 1, 3 or 4, and other types send none; afterwards
    // a single event carries the list size as text.
    for (VirusAppInfo info : list) {
      switch (info.getType()) {
        case 0:

          AnalyticsUtils.EventReporter.report(this, StringDecoder.decode(""),
              StringDecoder.decode(""));
          break;
        case 1:

          AnalyticsUtils.EventReporter.report(this, StringDecoder.decode(""),
              StringDecoder.decode(""));
          break;
        case 3:

          AnalyticsUtils.EventReporter.report(this, StringDecoder.decode(""),
              StringDecoder.decode(""));
          break;
        case 4:
          AnalyticsUtils.EventReporter.report(this, StringDecoder.decode(""),
              StringDecoder.decode(""));
          break;
      }
    }
    AnalyticsUtils.EventReporter.report(this, StringDecoder.decode(""), "" + (list.size()));
  }

  private void showIAD() {
    if (AdManager2.InterstitialAdController.isReady(this, AdUnitIds.getInterstitialId())) {
      AdManager2.InterstitialAdController.show(this, AdUnitIds.getInterstitialId());
    }
  }

  private void showRiskList(List<VirusAppInfo> list) {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The click callback saves the tapped position and refreshes the summary; the row itself is
    // removed later in onActivityResult.
    mSecurityRiskAdapter = new SecurityResultAdapter(this, list, pos -> {
      mClickItemPos = pos;
      updateLayoutView();
    });
    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.z);
    mRecyclerView.setLayoutAnimation(controller);
    mRecyclerView.setAdapter(mSecurityRiskAdapter);
    // The layout animation is scheduled after the adapter is attached, so it plays on the newly
    // bound rows.
    mRecyclerView.scheduleLayoutAnimation();
  }

  private void updateLayoutView() {
    try {
      // The format argument is the list size minus one, so a list of 3 risks shows 2. Any
      // exception, such as one from a null list, is swallowed and the previous text stays.
      mScanResult.setText(Html.fromHtml(getString(R.string.mt, (getRiskList().size() - 1))));
    } catch (Exception e) {
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    List<VirusAppInfo> riskList = getRiskList();
    // With request code 3, the tapped row is removed only when RiskUtils reports the risk handled;
    // the adapter is told about that single removal, and the list is written back so live-data
    // observers see it.
    if (requestCode == 3 && RiskUtils.isRiskHandled(this)) {
      riskList.remove(mClickItemPos);
      mSecurityRiskAdapter.notifyItemRemoved(mClickItemPos);
      VirusAppViewModel.getVirusAppInfoListData().setValue(riskList);
      updateLayoutView();

      AnalyticsUtils.EventReporter.report(this, StringDecoder.decode(""));
    } else if (resultCode == RESULT_OK
        && (requestCode == 0
        || requestCode == 1
        || requestCode == 4)) {
      // For request codes 0, 1 and 4 returning RESULT_OK, a new adapter is built from the current
      // live data instead of removing one row.
      showRiskList(getRiskList());
      updateLayoutView();

      if (requestCode == 4) {
        AnalyticsUtils.EventReporter.report(this, StringDecoder.decode(""));
      }
    }
  }

  @Override public void onBackPressed() {
    // The interstitial is shown, if ready, before the default back handling runs.
    if (AdManager2.InterstitialAdController.isReady(this, AdUnitIds.getInterstitialId())) {
      AdManager2.InterstitialAdController.show(this, AdUnitIds.getInterstitialId());
    }
    super.onBackPressed();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    // The immersive status bar is requested before super.onCreate. Binding must follow
    // setContentView and precede initData and initView, which use the bound views.
    setImmersiveStatusBar(true);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ar);
    ButterKnife.bind(this);
    initData();
    initView();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Home acts as back only while the activity is still valid; otherwise it falls through to
        // the superclass handling.
        if (!ActivityUtils.isActivityInvalid(SecurityResultActivity.this)) {
          onBackPressed();
          return true;
        }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onResume() {
    super.onResume();
  }
}
