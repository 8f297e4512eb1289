/*
 * Pages through the photo list that PhotoAdapter loads for the type extra, starting at the
 * position extra. The toolbar title shows the current page's number out of the total. Each page is
 * a new ImageView holding a large thumbnail. It is added to the pager when needed and removed when
 * the pager drops it.
 */
package com.fast.clean.ui.privatePhoto.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fast.clean.feature.photo.PhotoRepository.Photo;
import com.fast.clean.ui.base.ToolBarActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.List;

/**
 * Shows the vault's photos one at a time, starting at the tapped one; swiping pages through them.
 */
public class SafePhotoDetailActivity extends ToolBarActivity {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_POSITION = "position";

    private List<Photo> mPhotos;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_photo_detail);
        mToolbar = findViewById(R.id.photo_toolbar);
        initActionBar(mToolbar, getString(R.string.photo_title));

        mPhotos = PhotoAdapter.loadPhotos(getIntent().getStringExtra(EXTRA_TYPE));
        ViewPager pager = findViewById(R.id.photo_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page's view
                // is matched by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setImageBitmap(PhotoAdapter.loadThumbnail(mPhotos.get(position).path, 1080));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Jumps without animation. ViewPager clamps the index, so with 5 photos a position of 7
        // opens the last page.
        pager.setCurrentItem(position, false);
        // Reads the page back to get the clamped index. This call is also needed because starting
        // on page 0 is no page change, so onPageSelected does not fire.
        showTitle(pager.getCurrentItem());
    }

    private void showTitle(int position) {
        // With no photos, the title stays the one set by initActionBar.
        if (!mPhotos.isEmpty()) {
            // The page number is one-based: page 0 of 5 passes 1 and 5 to the format.
            getSupportActionBar().setTitle(getString(R.string.photo_detail_title, position + 1, mPhotos.size()));
        }
    }
}
