/*
 * Shows the risk items of one entry in the shared VirusAppViewModel list, picked by the position
 * that SecurityResultAdapter passes in the intent. onCreate binds the views before initData builds
 * the list adapter, and initView then sets up the toolbar, possibly an interstitial ad, and the
 * header. When a child screen returns, request code 1 reloads the items from RiskUtils and
 * replaces the entry, while AppSettingsHelper.REQUEST_CODE with RESULT_OK removes the app recorded
 * by the adapter callback. An entry left with no items is dropped from the shared list, and
 * RESULT_OK is set so the launching screen knows the list changed.
 */
package com.fast.clean.ui.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.legacy.preference.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fast.clean.StringDecoder;
import com.fast.clean.ads.AdManager;
import com.fast.clean.ads.AdUnitIds;
import com.fast.clean.ui.appmanager.AppSettingsHelper;
import com.fast.clean.ui.base.ToolBarActivity;
import com.fast.clean.ui.security.bean.SecurityRiskItem;
import com.fast.clean.ui.security.bean.VirusAppInfo;
import com.fast.clean.ui.security.bean.VirusAppViewModel;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.AnalyticsUtils.EventReporter;

import java.util.ArrayList;
import java.util.List;

public class SecurityRiskDetailActivity extends ToolBarActivity {
    public static final String EXTRA_CLICK_SECURITY_POSITION = StringDecoder.decode("");
    private static final String TAG = SecurityRiskDetailActivity.class.getSimpleName();
    /**
     * Defaults to 0 when there is no intent.
     */
    private int mClickPos = 0;
    /**
     * Set by the adapter callback and read back in onActivityResult once the settings screen
     * returns.
     */
    private SecurityRiskItem mCurrentUninstallAppInfo;
    private int mCurrentUninstallAppPos;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(com.fast.cleaner.cpu.cool.powerful.R.id.qe)
    LinearLayout mRootContainer;
    /**
     * Item count of the clicked entry before a reload, used to skip updates when the reload finds
     * the same number of items.
     */
    private int mLastInstallSourceSize;
    @BindView(com.fast.cleaner.cpu.cool.powerful.R.id.t_)
    TextView mScanResult;
    private SecurityVirusRiskDetailAdapter mSecurityRiskAdapter;
    @BindView(com.fast.cleaner.cpu.cool.powerful.R.id.wv)
    Toolbar mToolbar;
    private List<SecurityRiskItem> mRiskAppInfoList = new ArrayList();

    private void initData() {
        if (getIntent() != null) {
            this.mClickPos = getIntent().getIntExtra(EXTRA_CLICK_SECURITY_POSITION, 0);
        }
        // Expects the view model to hold a list already, with mClickPos as a valid index into it.
        showRiskList(VirusAppViewModel.getVirusAppInfoListData().getValue());
    }

    private void initView() {
        initActionBar(this.mToolbar, getString(com.fast.cleaner.cpu.cool.powerful.R.string.ub));
        showIAD();
        updateLayoutView();
    }

    private void showIAD() {
        if (AdManager.interstitialAdController.canShow(this, AdUnitIds.getInterstitialId())) {
            AdManager.interstitialAdController.show(this, AdUnitIds.getInterstitialId());
        }
    }

    private void showRiskList(List<VirusAppInfo> list) {
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        VirusAppInfo virusAppInfo = list.get(this.mClickPos);
        this.mRiskAppInfoList = virusAppInfo.getRiskItems();
        this.mSecurityRiskAdapter = new SecurityVirusRiskDetailAdapter(this, virusAppInfo.getType(), this.mRiskAppInfoList,
                (item, position) -> {
            SecurityRiskDetailActivity.this.mCurrentUninstallAppInfo = item;
            SecurityRiskDetailActivity.this.mCurrentUninstallAppPos = position;
        });
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, com.fast.cleaner.cpu.cool.powerful.R.anim.z);
        this.mRecyclerView.setLayoutAnimation(controller);
        this.mRecyclerView.setAdapter(this.mSecurityRiskAdapter);
        // showRiskList builds a new adapter on every call, which is how onActivityResult refreshes
        // the screen.
        this.mRecyclerView.scheduleLayoutAnimation();
    }

    private void updateLayoutView() {
        this.mScanResult.setText(getString(com.fast.cleaner.cpu.cool.powerful.R.string.security_detail_header));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<VirusAppInfo> riskList = VirusAppViewModel.getVirusAppInfoListData().getValue();
        if (requestCode == 1) {
            List<SecurityRiskItem> items = RiskUtils.loadRiskItems(this);
            // Counts the items before the reload. In the comparison below, 5 items before and 5
            // after means the method returns without changing anything or setting a result.
            this.mLastInstallSourceSize = riskList.get(this.mClickPos).getRiskItems().size();

            VirusAppInfo virusAppInfo = new VirusAppInfo(1, items);
            if (mLastInstallSourceSize == virusAppInfo.getRiskItems().size()) {
                return;
            }

            riskList.set(this.mClickPos, virusAppInfo);

            // The list is redrawn before any removal, so indexing with mClickPos is still valid
            // even when the reload returned no items.
            showRiskList(riskList);

            if (riskList.get(mClickPos).getRiskItems().size() == 0) {
                // An empty entry is removed so that the results screen no longer shows a row for
                // it.
                riskList.remove(mClickPos);
            }

            VirusAppViewModel.getVirusAppInfoListData().setValue(riskList);
            setResult(RESULT_OK);
            EventReporter.report(this, StringDecoder.decode(""));
        } else if (requestCode == AppSettingsHelper.REQUEST_CODE && resultCode == RESULT_OK) {
            // Relies on the item and position captured by the adapter callback before the settings
            // screen opened.
            this.mSecurityRiskAdapter.removeApp(this.mCurrentUninstallAppInfo, this.mCurrentUninstallAppPos);
            // Checks the entry's item count after removeApp to decide whether the whole entry
            // should be dropped.
            if (riskList.get(this.mClickPos).getRiskItems().size() == 0) {
                riskList.remove(this.mClickPos);
            }
            VirusAppViewModel.getVirusAppInfoListData().setValue(riskList);
            setResult(RESULT_OK);
            EventReporter.report(this, StringDecoder.decode(""));
        }
    }

    public void onBackPressed() {
        if (AdManager.interstitialAdController.canShow(this, AdUnitIds.getInterstitialId())) {
            AdManager.interstitialAdController.show(this, AdUnitIds.getInterstitialId());
        }
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate. ButterKnife has to bind before initData, because showRiskList
        // uses mRecyclerView.
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(com.fast.cleaner.cpu.cool.powerful.R.layout.aq);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button is handled here, and only while the activity is still
        // valid; everything else goes to the default handling.
        if (item.getItemId() != android.R.id.home || ActivityUtils.isActivityInvalid(this)) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
