/*
 * Shows the repository's other photos in a grid where each tap adds a photo to one selection set
 * or takes it out. A button hides the chosen photos through the repository and closes with
 * RESULT_OK. The activity owns the set and hands that same object to GridAdapter. The adapter
 * changes the set in place and calls updateButton after each tap, so the button's state and count
 * follow the grid. Passing a null set puts GridAdapter in browse mode.
 */
package com.fast.clean.ui.privatePhoto.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.feature.photo.PhotoRepository;
import com.fast.clean.feature.photo.PhotoRepository.Photo;
import com.fast.clean.ui.base.ToolBarActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the gallery's photos; the ones the user picks are hidden in the vault.
 */
public class SafePhotoAddActivity extends ToolBarActivity {

    /**
     * A LinkedHashSet holds each photo once, in the order picked. Membership goes by Photo's
     * equals and hashCode.
     */
    private final Set<Photo> mSelected = new LinkedHashSet<>();
    private Button mHideButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_photo_list);
        Toolbar toolbar = findViewById(R.id.photo_toolbar);
        initActionBar(toolbar, getString(R.string.photo_add_title));

        RecyclerView list = findViewById(R.id.photo_list);
        list.setLayoutManager(new GridLayoutManager(this, PhotoAdapter.CELLS));
        list.setAdapter(new GridAdapter(PhotoRepository.getInstance().getOtherPhotos(), mSelected, this::updateButton));

        mHideButton = findViewById(R.id.photo_hide);
        mHideButton.setVisibility(View.VISIBLE);
        mHideButton.setOnClickListener(v -> {
            // The set is copied into a list in pick order before it goes to the repository.
            PhotoRepository.getInstance().hidePhotos(new ArrayList<>(mSelected));
            setResult(RESULT_OK);
            finish();
        });
        // Sets the starting state with nothing picked: disabled, with a count of 0. It has to run
        // after mHideButton is found.
        updateButton();
    }

    private void updateButton() {
        mHideButton.setEnabled(!mSelected.isEmpty());
        mHideButton.setText(getString(R.string.photo_hide, mSelected.size()));
    }

    /** A grid of photos; with a selection set, a tap selects a photo, else it does nothing. */
    static class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<Photo> mPhotos;
        private final Set<Photo> mSelected;
        private final Runnable mOnChange;

        GridAdapter(List<Photo> photos, Set<Photo> selected, Runnable onChange) {
            mPhotos = photos;
            mSelected = selected;
            mOnChange = onChange;
        }

        @Override
        public int getItemCount() {
            return mPhotos.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_safe_photo, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Photo photo = mPhotos.get(position);
            View cell = holder.itemView;
            ((ImageView) cell.findViewById(R.id.photo_thumb)).setImageBitmap(PhotoAdapter.loadThumbnail(photo.path, 240));
            View mark = cell.findViewById(R.id.photo_mark);
            // A null set means browsing: the check mark is hidden and no click listener is set.
            mark.setVisibility(mSelected != null ? View.VISIBLE : View.GONE);
            mark.setSelected(mSelected != null && mSelected.contains(photo));
            if (mSelected != null) {
                cell.setOnClickListener(v -> {
                    // remove returns false when the photo was not picked, so one tap picks a photo
                    // and the next tap unpicks it.
                    if (!mSelected.remove(photo)) {
                        mSelected.add(photo);
                    }
                    // Uses the holder's current position, not the bound one, so the right cell is
                    // redrawn after moves. mOnChange must be non-null whenever the set is.
                    notifyItemChanged(holder.getAdapterPosition());
                    mOnChange.run();
                });
            }
        }
    }
}
