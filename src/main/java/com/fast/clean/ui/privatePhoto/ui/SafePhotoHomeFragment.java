/*
 * Shows one category of hidden photos as a list, chosen by the type argument, and lets the user
 * add, open, delete or unhide them. The fragment must be attached to a SafePhotoHomeActivity,
 * which it reports to when the adapter enters or leaves selection mode. The public switchSelecting
 * and cancelAlert methods swap the bottom buttons and hide the alert. Each onResume starts a
 * PhotoLoadTask, which reads the list for mType off the main thread and hands it to the adapter.
 * Delete and unhide act on the adapter's selected items after a confirmation, then remove those
 * items from the list.
 */
package com.fast.clean.ui.privatePhoto.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.StringDecoder;
import com.fast.clean.ads.AdManager;
import com.fast.clean.feature.photo.PhotoRepository;
import com.fast.clean.feature.photo.util.AlertPreferences;
import com.fast.clean.feature.photo.util.ConfirmHelper;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * HomeFragment of Photo Management
 */
public class SafePhotoHomeFragment extends Fragment {

    /**
     * Request codes for startActivityForResult; each launch site uses its own code so a result can
     * be matched to the add, detail or "more" screen that produced it.
     */
    private static final int ADD_ACTIVITY_REQUEST_CODE = 1002;
    private static final int DETAIL_ACTIVITY_REQUEST_CODE = 1001;
    private static final int HOME_MORE_ACTIVITY_REQUEST_CODE = 1000;

    /**
     * Category key from the arguments; it is passed to the adapter, to every launched screen and
     * to the load task.
     */
    private String mType;
    /**
     * Set in onAttach by a cast, so attaching this fragment to any other activity throws
     * ClassCastException.
     */
    private SafePhotoHomeActivity mOwner;
    private PhotoAdapter mAdaptor;
    private View mAddButton;
    private View mDeleteUnhideButtons;
    private View mBackgroundImage;
    private LinearLayout mAdContainer;
    private ProgressBar mProgressBar;
    private boolean mIsFirstLaunch;
    private TextView mInviteText;
    private View mAlertView;


    /**
     * The type goes into the arguments bundle rather than a field, so it is still there when the
     * framework re-creates the fragment.
     */
    static SafePhotoHomeFragment newInstance(String type) {
        SafePhotoHomeFragment fragment = new SafePhotoHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called from setUserVisibleHint, so the banner loads only when this page becomes visible and
     * an activity is present.
     */
    private void showAds() {
        if (getActivity() != null) {
            AdManager.showBanner(getActivity(), mAdContainer, StringDecoder.decode(""), 2, null);
        }
    }

    /**
     * Needs onCreateView to have run first, because mAlertView is only assigned there.
     */
    public void cancelAlert() {
        mAlertView.setVisibility(View.GONE);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mOwner = (SafePhotoHomeActivity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // When the arguments are absent or the key holds an empty value, mType falls back to a
        // decoded default.
        if (bundle != null) {
            mType = bundle.getString(StringDecoder.decode(""));
        }
        if (TextUtils.isEmpty(mType)) {
            mType = StringDecoder.decode("");
        }

        View rootView = inflater.inflate(R.layout.ic, null);

        // alert
        mAlertView = rootView.findViewById(R.id.sc);
        // Once dismissal has been stored, the alert is never wired up here. Otherwise, tapping it
        // records the dismissal and asks the owner activity to cancel the alert.
        if (AlertPreferences.isAlertDismissed()) {
            mAlertView.setVisibility(View.GONE);
        } else {
            mAlertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertPreferences.setAlertDismissed(true);
                    mOwner.cancelAlert();
                }
            });
        }

        // invite
        mBackgroundImage = rootView.findViewById(R.id.qk);
        // The first drawable is used only when mType equals this decoded key; every other type
        // gets the second.
        if (TextUtils.equals(mType, StringDecoder.decode(""))) {
            ((AppCompatImageView) mBackgroundImage).setImageResource(R.drawable.po);
        } else {
            ((AppCompatImageView) mBackgroundImage).setImageResource(R.drawable.pr);
        }

        mInviteText = rootView.findViewById(R.id.sj);

        mAdContainer = rootView.findViewById(R.id.bt);

        mAdaptor = new PhotoAdapter(mOwner, mType, new PhotoAdapter.Listener() {
            @Override
            public void onCountChanged(int count) {

            }

            @Override
            public void onSelectModeChanged(boolean selecting) {
                // In selection mode the background and invite text are hidden, and the alert shows
                // unless it was dismissed. Leaving selection restores them, hides the alert and
                // tells the owner to switch selection off.
                if (selecting) {
                    mBackgroundImage.setVisibility(View.GONE);
                    mInviteText.setVisibility(View.GONE);
                    if (!AlertPreferences.isAlertDismissed()) {
                        mAlertView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBackgroundImage.setVisibility(View.VISIBLE);
                    mInviteText.setVisibility(View.VISIBLE);
                    mAlertView.setVisibility(View.GONE);
                    mOwner.switchSelecting(false);
                }
            }

            @Override
            public void onSelectionStarted() {
                // The start of selection is reported to the owner activity rather than handled
                // here.
                mOwner.switchSelecting(true);
            }

            @Override
            public void onMoreClicked(int position, ArrayList<Integer> list) {
                Intent intent = new Intent(mOwner, SafePhotoMoreFromHomeActivity.class);
                intent.putExtra(StringDecoder.decode(""), mType);
                intent.putExtra(StringDecoder.decode(""), position);
                startActivityForResult(intent, HOME_MORE_ACTIVITY_REQUEST_CODE);
            }

            @Override
            public void onItemClicked(final int position, final int size) {
                // The detail screen receives the type, the clicked position and the list size.
                Intent intent = new Intent(mOwner, SafePhotoDetailActivity.class);
                intent.putExtra(StringDecoder.decode(""), mType);
                intent.putExtra(StringDecoder.decode(""), position);
                intent.putExtra(StringDecoder.decode(""), size);
                startActivityForResult(intent, DETAIL_ACTIVITY_REQUEST_CODE);
            }
        });

        // Starts in normal (non-selecting) mode, matching the Add button being visible.
        mAdaptor.setSelecting(false);
        RecyclerView recyclerView = rootView.findViewById(R.id.sl);
        recyclerView.setLayoutManager(new LinearLayoutManager(mOwner));
        // Tells RecyclerView that content changes never change its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdaptor);

        mAddButton = rootView.findViewById(R.id.sb);
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mOwner, SafePhotoAddActivity.class);
                intent.putExtra(StringDecoder.decode(""), mType);
                startActivityForResult(intent, ADD_ACTIVITY_REQUEST_CODE);
            }
        });

        mDeleteUnhideButtons = rootView.findViewById(R.id.sf);

        View deleteButton = rootView.findViewById(R.id.sg);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is captured when the button is tapped, and the confirm callback
                // acts on that list. An empty selection shows no dialog.
                final List selected = mAdaptor.getSelectedItems();
                if (!selected.isEmpty()) {
                    ConfirmHelper.confirmDelete(mOwner, new Runnable() {
                        @Override
                        public void run() {
                            // Storage is changed first, then the same items are dropped from the
                            // adapter, so the list matches without a reload.
                            PhotoRepository.getInstance().deletePhotos(selected);
                            mAdaptor.removeItems(selected);
                        }
                    });
                }
            }
        });

        View unhideButton = rootView.findViewById(R.id.sm);
        unhideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List selected = mAdaptor.getSelectedItems();
                if (!selected.isEmpty()) {
                    ConfirmHelper.confirmUnhide(mOwner, new Runnable() {
                        @Override
                        public void run() {
                            // Same order as delete: the repository unhides the photos, then the
                            // adapter forgets them.
                            PhotoRepository.getInstance().unhidePhotos(selected);
                            mAdaptor.removeItems(selected);
                        }
                    });
                }
            }
        });

        // The title is the app label formatted into a string resource. Any failure, such as having
        // no activity, is printed and the layout's text is kept.
        try {
            TextView textTitle = rootView.findViewById(R.id.t4);
            String title = this.getActivity().getApplicationInfo()
                    .loadLabel(getActivity().getPackageManager()).toString();
            textTitle.setText(getResources().getString(R.string.ty, title));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new task on every resume refreshes the list after returning from the add, detail or
        // more screens. THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks instead of
        // waiting in the serial default queue.
        PhotoLoadTask loadTask = new PhotoLoadTask(mOwner, this, mType);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showAds();
        }
    }

    /**
     * Swaps the Add button with the delete/unhide pair and puts the adapter into the same mode.
     */
    public void switchSelecting(boolean selecting) {
        if (selecting) {
            mAddButton.setVisibility(View.GONE);
            mDeleteUnhideButtons.setVisibility(View.VISIBLE);
        } else {
            mAddButton.setVisibility(View.VISIBLE);
            mDeleteUnhideButtons.setVisibility(View.GONE);
        }

        mAdaptor.setSelecting(selecting);
    }

    /**
     * Static, holding only weak references, so a running load keeps neither the fragment nor the
     * activity alive.
     */
    static final class PhotoLoadTask extends AsyncTask<Object, Object, Object> {

        private final WeakReference<SafePhotoHomeActivity> activityRef;
        private final WeakReference<SafePhotoHomeFragment> fragmentRef;
        private final String category;

        PhotoLoadTask(SafePhotoHomeActivity activity, SafePhotoHomeFragment fragment, String category) {
            activityRef = new WeakReference<>(activity);
            fragmentRef = new WeakReference<>(fragment);
            this.category = category;
        }

        @Override
        protected void onPreExecute() {
            SafePhotoHomeActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {

            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // A category matching neither key returns null, and that null is passed on to
            // updateData.
            if (TextUtils.equals(category, StringDecoder.decode(""))) {
                return PhotoRepository.getInstance().getPrivatePhotos();
            } else if (TextUtils.equals(category, StringDecoder.decode(""))) {
                return PhotoRepository.getInstance().getOtherPhotos();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            SafePhotoHomeActivity activity = activityRef.get();
            SafePhotoHomeFragment fragment = fragmentRef.get();
            // The result is applied only if the activity is alive and not finishing and the
            // fragment has not been collected; otherwise it is discarded.
            if (activity != null && !activity.isFinishing() && fragment != null) {
                fragment.mAdaptor.updateData((List) result);
            }
        }
    }
}
