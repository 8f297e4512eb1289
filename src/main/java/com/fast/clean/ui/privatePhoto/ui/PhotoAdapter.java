/*
 * Shows the vault's photos grouped by day, with a fixed row of four cells per day. The adapter
 * keeps a flat photo list, the day groups derived from it, a selection set and a select-mode flag.
 * updateData and removeItems change the flat list and rebuild the groups. The selection callbacks
 * report changes to the Listener, and indices given to the Listener are positions in the flat
 * list.
 */
package com.fast.clean.ui.privatePhoto.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.StringDecoder;
import com.fast.clean.feature.photo.PhotoRepository;
import com.fast.clean.feature.photo.PhotoRepository.Photo;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The vault's photos, one row per day. A row shows up to four cells; a longer day shows three
 * photos and a "more" cell. A long press on a photo, or the day's check box, starts selecting;
 * while selecting a tap on a photo selects it, otherwise it opens the photo.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.GroupHolder> {

    static final int CELLS = 4;

    public interface Listener {
        void onCountChanged(int count);

        void onSelectModeChanged(boolean selecting);

        void onSelectionStarted();

        void onMoreClicked(int position, ArrayList<Integer> list);

        void onItemClicked(int position, int size);
    }

    private final SafePhotoHomeActivity mActivity;
    private final Listener mListener;
    /**
     * The flat list is the source of truth. mGroups is always rebuilt from it by regroup, and the
     * indices passed to the listener point into it.
     */
    private final List<Photo> mPhotos = new ArrayList<>();
    private final List<List<Photo>> mGroups = new ArrayList<>();
    private final Set<Photo> mSelected = new HashSet<>();
    /**
     * This flag changes only through setSelecting.
     */
    private boolean mSelecting;

    public PhotoAdapter(SafePhotoHomeActivity activity, String type, Listener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * A repeated call with the same value does nothing and notifies no one. Leaving select mode
     * drops the whole selection and reports a count of 0 before the mode change.
     */
    public void setSelecting(boolean selecting) {
        if (mSelecting == selecting) {
            return;
        }
        mSelecting = selecting;
        if (!selecting) {
            mSelected.clear();
            mListener.onCountChanged(0);
        }
        notifyDataSetChanged();
        mListener.onSelectModeChanged(selecting);
    }

    /**
     * The result follows the flat list's order, not the set's unordered iteration, so callers get
     * photos in display order.
     */
    public List<Photo> getSelectedItems() {
        List<Photo> selected = new ArrayList<>();
        for (Photo photo : mPhotos) {
            if (mSelected.contains(photo)) {
                selected.add(photo);
            }
        }
        return selected;
    }

    /**
     * Leaving select mode once nothing is selected closes it after a delete. When not selecting,
     * setSelecting(false) is a no-op.
     */
    public void removeItems(List<Photo> items) {
        mPhotos.removeAll(items);
        mSelected.removeAll(items);
        regroup();
        if (mSelected.isEmpty()) {
            setSelecting(false);
        }
    }

    /**
     * A null list empties the adapter. Selected photos that are missing from the new data are
     * dropped from the selection, so getSelectedItems never returns photos that are gone.
     */
    public void updateData(List<Photo> data) {
        mPhotos.clear();
        if (data != null) {
            mPhotos.addAll(data);
        }
        mSelected.retainAll(mPhotos);
        regroup();
    }

    private void regroup() {
        mGroups.clear();
        mGroups.addAll(group(mPhotos));
        notifyDataSetChanged();
    }

    /**
     * This only reports a selection start to the listener; mSelecting itself changes only through
     * setSelecting. The count is reported after every change, including one that made the set
     * empty.
     */
    private void select(List<Photo> photos, boolean selected) {
        if (selected) {
            mSelected.addAll(photos);
        } else {
            mSelected.removeAll(photos);
        }
        notifyDataSetChanged();
        if (!mSelecting) {
            mListener.onSelectionStarted();
        }
        mListener.onCountChanged(mSelected.size());
    }

    @Override
    public int getItemCount() {
        return mGroups.size();
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row gets exactly CELLS cells, created here once and reused on rebind. Width 0 with
        // weight 1 makes them equal quarters while keeping the layout's height.
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        GroupHolder holder = new GroupHolder(inflater.inflate(R.layout.item_safe_photo_group, parent, false));
        for (int i = 0; i < CELLS; i++) {
            View cell = inflater.inflate(R.layout.item_safe_photo, holder.cells, false);
            cell.setLayoutParams(new LinearLayout.LayoutParams(0, cell.getLayoutParams().height, 1));
            holder.cells.addView(cell);
            // The mores array is filled here, not in the GroupHolder constructor, because the
            // cells only exist once they are inflated.
            holder.mores[i] = cell.findViewById(R.id.photo_more);
            if (i < CELLS - 1) {
                // only a row's last cell can be its "more" cell
                holder.mores[i].setId(View.NO_ID);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, final int position) {
        final List<Photo> group = mGroups.get(position);
        // Every group holds at least one photo, since group only starts a group when it adds a
        // photo, so get(0) is safe. The date is the day the row was grouped by.
        holder.date.setText(DateFormat.getDateInstance().format(new Date(group.get(0).date)));
        // The check box's value and click action capture "all" at bind time. Each select call runs
        // notifyDataSetChanged, so the row is rebound with a fresh value.
        final boolean all = mSelected.containsAll(group);
        holder.check.setChecked(all);
        holder.check.setOnClickListener(v -> select(group, !all));
        // For example, a day with 6 photos gives shown = 3: cells 0 to 2 show photos and cell 3 is
        // the "more" cell saying 6 - 3 = 3. A day with exactly 4 gives shown = 4, so all four are
        // photos and no "more" cell appears.
        int shown = group.size() > CELLS ? CELLS - 1 : group.size();
        for (int i = 0; i < CELLS; i++) {
            View cell = holder.cells.getChildAt(i);
            TextView more = holder.mores[i];
            View mark = cell.findViewById(R.id.photo_mark);
            // Unused cells are INVISIBLE rather than GONE so that they keep their weight, and a
            // short day's cells stay a quarter wide. With 2 photos, cells 2 and 3 are hidden.
            cell.setVisibility(i <= shown && i < group.size() ? View.VISIBLE : View.INVISIBLE);
            // Hidden cells keep whatever was bound earlier, but they can't be seen or tapped.
            if (i >= group.size()) {
                continue;
            }
            final Photo photo = group.get(i);
            ((ImageView) cell.findViewById(R.id.photo_thumb)).setImageBitmap(loadThumbnail(photo.path, 240));
            if (i == shown) {
                more.setVisibility(View.VISIBLE);
                more.setText(mActivity.getString(R.string.photo_more, group.size() - shown));
                // The listener gets the flat-list indices of every photo from shown to the end of
                // the day, found with indexOf. In the 6-photo example these are the indices of the
                // day's 4th, 5th and 6th photos.
                more.setOnClickListener(v -> {
                    ArrayList<Integer> rest = new ArrayList<>();
                    for (Photo p : group.subList(shown, group.size())) {
                        rest.add(mPhotos.indexOf(p));
                    }
                    mListener.onMoreClicked(position, rest);
                });
                mark.setVisibility(View.GONE);
                // The listeners are cleared because this cell view may have been a photo cell in
                // an earlier bind.
                cell.setOnClickListener(null);
                cell.setOnLongClickListener(null);
                continue;
            }
            more.setVisibility(View.GONE);
            more.setOnClickListener(null);
            mark.setVisibility(mSelecting ? View.VISIBLE : View.GONE);
            mark.setSelected(mSelected.contains(photo));
            // The click decides on mSelecting at click time, not bind time. While selecting it
            // toggles this photo; otherwise it opens the photo with its flat index and the total
            // count.
            cell.setOnClickListener(v -> {
                if (mSelecting) {
                    select(Collections.singletonList(photo), !mSelected.contains(photo));
                } else {
                    mListener.onItemClicked(mPhotos.indexOf(photo), mPhotos.size());
                }
            });
            // Returning true consumes the long press, so no click follows it. The photo is always
            // added, never toggled off.
            cell.setOnLongClickListener(v -> {
                select(Collections.singletonList(photo), true);
                return true;
            });
        }
    }

    /** The photos of a category: the home fragment's rule, whose default category is the hidden photos. */
    static List<Photo> loadPhotos(String type) {
        // An empty or null type is replaced before the comparison. A type equal to the decoded key
        // gets the private photos, and any other type gets the rest.
        if (TextUtils.isEmpty(type)) {
            type = StringDecoder.decode("");
        }
        if (TextUtils.equals(type, StringDecoder.decode(""))) {
            return PhotoRepository.getInstance().getPrivatePhotos();
        }
        return PhotoRepository.getInstance().getOtherPhotos();
    }

    /** Splits photos (newest first) into days. */
    static List<List<Photo>> group(List<Photo> photos) {
        // Only consecutive photos are merged, so the input must already be in date order. If a day
        // shows up again later in the list, it starts a second group. An empty list gives no
        // groups.
        List<List<Photo>> groups = new ArrayList<>();
        DateFormat format = DateFormat.getDateInstance();
        String day = null;
        for (Photo photo : photos) {
            // Days are compared by their formatted text in the default locale and time zone, so
            // two photos on the same local date fall into one group.
            String d = format.format(new Date(photo.date));
            if (!d.equals(day)) {
                groups.add(new ArrayList<>());
                day = d;
            }
            groups.get(groups.size() - 1).add(photo);
        }
        return groups;
    }

    /** Decodes a photo scaled down to about the given size. */
    static Bitmap loadThumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the image bounds into options. The second decode uses the
        // computed sample size.
        options.inJustDecodeBounds = true;
        PhotoRepository.decode(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample doubles while both sides would still be at least size after another halving.
        // For example, 4000x3000 with size 240 goes 1→2→4→8 and stops because 3000/16 = 187 < 240,
        // giving about 500x375.
        while (options.outWidth / (options.inSampleSize * 2) >= size && options.outHeight / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        return PhotoRepository.decode(path, options);
    }

    /**
     * Only the date, check box and cell container are found here. The cells and their "more" views
     * are added by onCreateViewHolder.
     */
    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final CheckBox check;
        final LinearLayout cells;
        final TextView[] mores = new TextView[CELLS];

        GroupHolder(View view) {
            super(view);
            date = view.findViewById(R.id.photo_group_date);
            check = view.findViewById(R.id.photo_group_check);
            cells = view.findViewById(R.id.photo_group_cells);
        }
    }
}
