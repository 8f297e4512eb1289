/*
 * Groups the photo list loaded for the type extra with PhotoAdapter.group. It shows the group at
 * the position extra in a read-only grid, titled with its first photo's date. A position past the
 * last group gives an empty grid under the generic photo title.
 */
package com.fast.clean.ui.privatePhoto.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.feature.photo.PhotoRepository.Photo;
import com.fast.clean.ui.base.ToolBarActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All photos of one day of the vault's list (the row whose "more" cell was tapped).
 */
public class SafePhotoMoreFromHomeActivity extends ToolBarActivity {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_POSITION = "position";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_photo_list);
        List<List<Photo>> groups = PhotoAdapter.group(PhotoAdapter.loadPhotos(getIntent().getStringExtra(EXTRA_TYPE)));
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Example: with 3 groups, a position of 3 falls back to an empty list.
        List<Photo> group = position < groups.size() ? groups.get(position) : new ArrayList<>();

        Toolbar toolbar = findViewById(R.id.photo_toolbar);
        initActionBar(toolbar, group.isEmpty() ? getString(R.string.photo_title)
                : DateFormat.getDateInstance().format(new Date(group.get(0).date)));

        RecyclerView list = findViewById(R.id.photo_list);
        list.setLayoutManager(new GridLayoutManager(this, PhotoAdapter.CELLS));
        // A null set puts the grid in browse mode, where taps do nothing, so the null callback
        // never runs.
        list.setAdapter(new SafePhotoAddActivity.GridAdapter(group, null, null));
    }
}
