/*
 * Lists running apps as an AppScanPresenter discovers them and lets the user boost the selected
 * ones. The first result creates a BoostScanResultAdapter; later results are inserted in sorted
 * order and the app count is refreshed each time. The adapter reports selection totals back
 * through onMemorySumChanged, which writes a styled memory summary, labels the boost button and
 * enables it only when something is selected. When the scan ends, auto-boost mode boosts at once;
 * otherwise the button is shown, and a click stops the scan and hands the adapter's list to the
 * presenter. The adapter listener is detached in onPause and reattached in onResume.
 */
package com.fast.clean.ui.boost;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.StringDecoder;
import com.fast.clean.data.memorymodel.RunningAppInfo;
import com.fast.clean.ui.boost.callback.IAppScanPresenter;
import com.fast.clean.ui.boost.callback.IAppScanView;
import com.fast.clean.ui.boost.presenter.AppScanPresenter;
import com.fast.clean.utils.DimenUtils;
import com.fast.clean.utils.SizeFormatter;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.ArrayList;

public class BoostScanningFragment extends Fragment
        implements BoostScanResultAdapter.OnCandidatesChangedListener,
        View.OnClickListener, IAppScanView {

    public static final String TAG = StringDecoder.decode("");
    private IAppScanPresenter mPresenter;
    private boolean isAutoBoost;
    private RecyclerView recyclerView;
    private BoostScanResultAdapter appsAdapter;
    private RelativeLayout scanningInfoContainer;
    private TextView appsCount;
    private TextView candidatesMemSummary;
    private androidx.appcompat.widget.AppCompatTextView btnBoost;
    private int itemSpace;

    /**
     * Spacing depends on position: with itemSpace 8 px, row 0 gets 16 px on top, middle rows get 8
     * px above and below, the last row gets 16 px plus 60 dp in pixels below, and every row gets
     * 16 px left and right. A single row gets both the first-row and last-row values.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                int size = parent.getAdapter().getItemCount();

                outRect.top = (pos == 0 ? itemSpace * 2 : itemSpace);
                outRect.bottom = (pos == size - 1 ? itemSpace * 2
                        + DimenUtils.dpToPx(getContext(), 60.0F) : itemSpace);
                outRect.left = outRect.right = itemSpace * 2;
            }
        });
    }

    /**
     * onCreate reads the flag from getArguments(), so the fragment must be created here.
     */
    public static BoostScanningFragment newInstance(boolean isAutoBoost) {
        BoostScanningFragment fragment = new BoostScanningFragment();
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(""), isAutoBoost);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stops the scan first, then gives the presenter the adapter's own list, whose isSelected
     * flags reflect the checkboxes. If no app has arrived yet, the adapter is null and nothing is
     * boosted.
     */
    private void performBoost() {
        if (mPresenter != null)
            mPresenter.stopScan();
        if (appsAdapter != null) {
            ArrayList<RunningAppInfo> apps = appsAdapter.getRunningApps();
            mPresenter.boost(apps);
        }
    }

    @Override
    public void onAppScanFinished() {
        // Both branches require the fragment to still be attached to a context; in auto mode
        // boosting starts as soon as scanning ends, and otherwise the button is made visible for
        // the user to press.
        if (getContext() != null && isAutoBoost) {
            performBoost();
        } else if (getContext() != null && btnBoost != null) {
            btnBoost.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAppScanning(RunningAppInfo ra) {
        // The adapter is created lazily from the first result, with that app as its only entry;
        // later results go through addRunningApp, which keeps the sort order, and the list scrolls
        // back to the top.
        if (appsAdapter == null) {
            ArrayList<RunningAppInfo> entities = new ArrayList<>();
            entities.add(ra);
            appsAdapter = new BoostScanResultAdapter(entities, this);
            if (recyclerView != null)
                recyclerView.setAdapter(appsAdapter);
        } else {
            appsAdapter.addRunningApp(ra);
            recyclerView.scrollToPosition(0);
        }
        appsCount.setText(String.valueOf(appsAdapter.getItemCount()));
    }

    @Override
    public void onClick(View view) {
        if (view == btnBoost) {
            performBoost();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAutoBoost = getArguments().getBoolean(StringDecoder.decode(""));
        mPresenter = new AppScanPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f4, container, false);
        btnBoost = (androidx.appcompat.widget.AppCompatTextView) view.findViewById(R.id.e2);
        btnBoost.setOnClickListener(this);
        itemSpace = getResources().getDimensionPixelSize(R.dimen.eg);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        initRecyclerView();
        appsCount = (TextView) view.findViewById(R.id.cr);
        candidatesMemSummary = (TextView) view.findViewById(R.id.m4);
        scanningInfoContainer = (RelativeLayout) view.findViewById(R.id.tc);
        // Calling onMemorySumChanged(0, 0, 0) shows a zero summary and a disabled button before
        // any app arrives.
        appsCount.setText(String.valueOf(0));
        onMemorySumChanged(0, 0, 0);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detachView();
    }

    @Override
    public void onMemorySumChanged(int size, int checkedSize, long sumMem) {

        // Splits the byte total into number and unit strings, which are used for both the styled
        // summary and the button label.
        String[] mems = SizeFormatter.format(sumMem);

        if (getContext() != null) {
            TextAppearanceSpan numberSpan = new TextAppearanceSpan
                    (getContext(), R.style.hr);
            TextAppearanceSpan unitSpan = new TextAppearanceSpan
                    (getContext(), R.style.ht);
            TextAppearanceSpan labelSpan = new TextAppearanceSpan
                    (getContext(), R.style.hs);

            // Each piece is appended after its start offset is recorded, so each span covers
            // exactly its own text: the number, then the unit with a line break, then the label.
            SpannableStringBuilder builder = new SpannableStringBuilder();

            int st = builder.length();
            builder.append(mems[0]);
            builder.setSpan(numberSpan, st, builder.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            st = builder.length();
            builder.append(mems[1] + "\n");
            builder.setSpan(unitSpan, st, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            st = builder.length();
            builder.append(getContext().getString(R.string.oj));
            builder.setSpan(labelSpan, st, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            if (candidatesMemSummary != null)
                candidatesMemSummary.setText(builder);
            if (btnBoost != null) {
                // Enabled only when at least one app is checked, whatever the memory sum.
                btnBoost.setEnabled(checkedSize != 0);
                btnBoost.setText(getString(R.string.lx, getString(R.string.lc), mems[0], mems[1]));
            }
        }
    }

    /**
     * While paused, checkbox changes still update the apps but report no totals; onResume only
     * reattaches the listener, so the summary catches up at the next change.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (appsAdapter != null) {
            appsAdapter.setOnCandidatesChangedListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appsAdapter != null) {
            appsAdapter.setOnCandidatesChangedListener(this);
        }
    }

    /**
     * Nothing to prepare; the zero state is already set in onCreateView.
     */
    @Override
    public void onAppScanStart() {
    }
}
