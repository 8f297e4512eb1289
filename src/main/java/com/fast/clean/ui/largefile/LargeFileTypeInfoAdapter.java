/*
 * Lists the large files of one type, showing each file's name, size, icon and checkbox. Selection
 * is kept as a set of adapter positions that the caller passes in and shares, so the caller sees
 * changes directly. Each toggle is also reported through Listener.onSelectChange, and clicks on
 * the icon, name or size report the file through onLargeFileViewClick. updateData swaps the list
 * and rebinds every row but leaves selectedPos untouched, so the caller is responsible for
 * clearing or remapping positions when the data changes.
 */
package com.fast.clean.ui.largefile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fast.clean.StringDecoder;
import com.fast.clean.data.largefile.base.BaseLargeFile;
import com.fast.clean.utils.SizeFormatter;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.io.File;
import java.util.HashSet;
import java.util.List;

public final class LargeFileTypeInfoAdapter extends RecyclerView.Adapter<LargeFileTypeInfoAdapter.LargeFileViewHolder> {

	private final Context context;
	private List<BaseLargeFile> largeFileData;
	private final Listener listener;
	/**
	 * Holds positions, not files, and is the same set object the caller passed in.
	 */
	private final HashSet<Integer> selectedPos;
	/**
	 * Chooses the row icon: 0 and 1 load a thumbnail from the file itself, while 2, 3 and 4 use
	 * fixed images.
	 */
	private final int type;

	public LargeFileTypeInfoAdapter(Context context, List<BaseLargeFile> largeFileData, int type, Listener listener, HashSet<Integer> selectedPos) {
		this.context = context;
		this.largeFileData = largeFileData;
		this.type = type;
		this.listener = listener;
		this.selectedPos = selectedPos;
	}

	@Override
	public int getItemCount() {
		return this.largeFileData.size();
	}

	public final void updateData(List<BaseLargeFile> list) {
		this.largeFileData = list;
		notifyDataSetChanged();
	}

	@Override
	public LargeFileViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(this.context).inflate(R.layout.fh, viewGroup, false);
		return new LargeFileViewHolder(view);
	}

	@Override
	public void onBindViewHolder(LargeFileViewHolder largeFileViewHolder, int position) {
		largeFileViewHolder.getTvFileName().setText(this.largeFileData.get(position).getName());
		largeFileViewHolder.getTvFileSize().setText(SizeFormatter.formatSize(this.largeFileData.get(position).getSize()));
		int fileType = this.type;
		// Glide decodes the file at the row's path into the icon asynchronously.
		if (fileType == 0 || fileType == 1) {
			Glide.with(this.context).load(new File(this.largeFileData.get(position).getPath())).into(largeFileViewHolder.getIcon());
		} else if (fileType == 2) {
			largeFileViewHolder.getIcon().setImageResource(R.mipmap.a2);
		} else if (fileType == 3) {
			largeFileViewHolder.getIcon().setImageResource(R.mipmap.a3);
		} else if (fileType == 4) {
			largeFileViewHolder.getIcon().setImageResource(R.mipmap.a4);
		}
		// The checkbox is set from the shared set on every full bind, so recycled holders show the
		// right state.
		largeFileViewHolder.getIvCheck().setChecked(this.selectedPos.contains(Integer.valueOf(position)));
		// The lambda captures the bind-time position. A click toggles that position in the set,
		// reports the resulting state, then asks for a check-only refresh.
		largeFileViewHolder.getCheckContainer().setOnClickListener(view -> {
			if (selectedPos.contains(Integer.valueOf(position))) {
				selectedPos.remove(Integer.valueOf(position));
			} else {
				selectedPos.add(Integer.valueOf(position));
			}
			listener.onSelectChange(selectedPos.contains(Integer.valueOf(position)), position);
			// The payload true sends the rebind to the three-argument overload, which updates only
			// the checkbox and leaves the icon load alone.
			notifyItemChanged(position, true);
		});
		largeFileViewHolder.getIcon().setOnClickListener(view -> {
			// The file is looked up when the click happens, from whatever list largeFileData holds
			// at that moment.
			listener.onLargeFileViewClick(largeFileData.get(position));
		});
		largeFileViewHolder.getTvFileName().setOnClickListener(view -> {
			listener.onLargeFileViewClick(largeFileData.get(position));
		});
		largeFileViewHolder.getTvFileSize().setOnClickListener(view -> {
			listener.onLargeFileViewClick(largeFileData.get(position));
		});
	}

	@Override
	public void onBindViewHolder(LargeFileViewHolder largeFileViewHolder, int position, List<Object> payloads) {
		// An empty payload list means a full bind; any payload means only the selection changed.
		if (payloads.isEmpty()) {
			onBindViewHolder(largeFileViewHolder, position);
		} else {
			largeFileViewHolder.getIvCheck().setChecked(this.selectedPos.contains(Integer.valueOf(position)));
		}
	}

	public interface Listener {
		void onLargeFileViewClick(BaseLargeFile baseLargeFile);

		void onSelectChange(boolean selected, int position);
	}

	/**
	 * Looks up each child view once when the holder is created and keeps it for every later bind.
	 */
	public static final class LargeFileViewHolder extends RecyclerView.ViewHolder {

		private final FrameLayout checkContainer;
		private final ImageView icon;
		private final AppCompatCheckBox ivCheck;
		private final View mRootView;
		private final TextView tvFileName;
		private final TextView tvFileSize;

		public LargeFileViewHolder(View view) {
			super(view);
			this.mRootView = view;
			View iconView = view.findViewById(R.id.icon);
			// Throws when the inflated layout lacks a view, so a broken layout fails when the
			// holder is built rather than on first bind.
			if (iconView == null) {
				throw new NullPointerException(StringDecoder.decode(""));
			}

			this.icon = (ImageView) iconView;
			View fileNameView = view.findViewById(R.id.xo);
			if (fileNameView == null) {
				throw new NullPointerException(StringDecoder.decode(""));
			}

			this.tvFileName = (TextView) fileNameView;
			View fileSizeView = view.findViewById(R.id.xq);
			if (fileSizeView == null) {
				throw new NullPointerException(StringDecoder.decode(""));
			}

			this.tvFileSize = (TextView) fileSizeView;
			View checkView = view.findViewById(R.id.jv);
			if (checkView == null) {
				throw new NullPointerException(StringDecoder.decode(""));
			}

			this.ivCheck = (AppCompatCheckBox) checkView;
			View containerView = view.findViewById(R.id.f1);
			if (containerView == null) {
				throw new NullPointerException(StringDecoder.decode(""));
			}

			this.checkContainer = (FrameLayout) containerView;
		}

		public final FrameLayout getCheckContainer() {
			return this.checkContainer;
		}

		public final ImageView getIcon() {
			return this.icon;
		}

		public final AppCompatCheckBox getIvCheck() {
			return this.ivCheck;
		}

		public final View getMRootView() {
			return this.mRootView;
		}

		public final TextView getTvFileName() {
			return this.tvFileName;
		}

		public final TextView getTvFileSize() {
			return this.tvFileSize;
		}
	}
}
