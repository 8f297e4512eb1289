/*
 * A dialog fragment that shows one large file's name, modification date, size and path, with a
 * cancel button and a view button that opens the file and then closes the dialog. Factory.create
 * stores the file as a Parcelable in the arguments Bundle. onViewCreated reads it back and fills
 * the layout's text views, and onResume sizes the window to 280 by 248 dp. When the arguments hold
 * no file, the views fall back to empty, zero or null values.
 */
package com.fast.clean.ui.largefile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fast.clean.StringDecoder;
import com.fast.clean.data.largefile.base.BaseLargeFile;
import com.fast.clean.utils.DimenUtils;
import com.fast.clean.utils.SizeFormatter;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.text.DateFormat;
import java.util.Date;

public final class LargeFileDetailDialog extends DialogFragment {

	/**
	 * onViewCreated reads the file under this key, while Factory.create writes it with its own
	 * decode call on the same input, so both must produce the same key.
	 */
	private static final String EXTRA_LARGE_FILE = StringDecoder.decode("");
	/**
	 * Factory's constructor is private, so this field is the only way to reach create.
	 */
	public static final Factory Companion = new Factory();
	private static final String TAG;
	private BaseLargeFile largeFile;

	static {
		TAG = LargeFileDetailDialog.class.getSimpleName();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setStyle(STYLE_NO_TITLE, R.style.j6);
		setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
	                         Bundle bundle) {
		Activity activity = getActivity();
		View view = null;
		if (activity != null) {
			LayoutInflater layoutInflater = activity.getLayoutInflater();
			if (layoutInflater != null) {
				// Inflated without a parent, so the layout's root params are dropped; the window
				// size is set in onResume instead. Without an activity this returns null and no
				// view is created.
				view = layoutInflater.inflate(R.layout.em, null);
			}
		}
		return view;
	}

	public void _$_clearFindViewByIdCache() {
		// do nothing.
	}

	@Override
	public void onResume() {
		super.onResume();
		Dialog dialog = getDialog();
		// The window exists here because the dialog is created before the fragment resumes.
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		// Both sizes are given in dp and converted to pixels through DimenUtils.
		attributes.width = DimenUtils.dpToPx(getContext(), 280.0f);
		attributes.height = DimenUtils.dpToPx(getContext(), 248.0f);
		if (attributes == null) {
			throw new NullPointerException(StringDecoder.decode(""));
		}
		window.setAttributes(attributes);
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		Log.d(TAG, StringDecoder.decode(""));
		super.onViewCreated(view, bundle);
		Bundle arguments = getArguments();
		// Missing arguments leave largeFile null, and every field below then takes its fallback
		// value.
		this.largeFile = arguments == null ? null : (BaseLargeFile) arguments.getParcelable(EXTRA_LARGE_FILE);
		View nameRoot = getView();
		((TextView) (nameRoot == null ? null : nameRoot.findViewById(com.fast.clean.R.id.tvFileName))).setText(
				(this.largeFile == null ? null : largeFile.getName()));
		View dateRoot = getView();
		((TextView) (dateRoot == null ? null : dateRoot.findViewById(com.fast.clean.R.id.tvDate))).setText(
				DateFormat.getDateInstance().format(new Date((this.largeFile == null ? 0L : largeFile.getModifiedTime()))));
		View sizeRoot = getView();
		((TextView) (sizeRoot == null ? null : sizeRoot.findViewById(com.fast.clean.R.id.tvSizeInfo))).setText(
				SizeFormatter.formatSize((this.largeFile == null ? 0L : largeFile.getSize())));
		View pathRoot = getView();
		String path = this.largeFile == null ? null : largeFile.getPath();
		((TextView) (pathRoot == null ? null : pathRoot.findViewById(com.fast.clean.R.id.tvPath))).setText(
				(path == null ? "" : path));
		View cancelRoot = getView();
		(cancelRoot == null ? null : cancelRoot.findViewById(com.fast.clean.R.id.tvCancel)).setOnClickListener(
				v -> dismiss());
		View viewRoot = getView();
		TextView viewButton = (TextView) (viewRoot == null ? null : viewRoot.findViewById(com.fast.clean.R.id.tvView));
		// Opens the file only when one was given, then always dismisses the dialog.
		viewButton.setOnClickListener(v -> {
			if (largeFile != null) {
				Context context = LargeFileDetailDialog.this.getContext();
				// getContext() returns null once the fragment is detached from its host.
				if (context == null) {
					throw new NullPointerException(StringDecoder.decode(""));
				}
				largeFile.open(context);
			}
			LargeFileDetailDialog.this.dismiss();
		});
	}

	public static final class Factory {
		private Factory() {
			super();
		}

		/**
		 * Passing the file through arguments, rather than through a constructor, means
		 * FragmentManager restores it when the fragment is recreated.
		 */
		public final LargeFileDetailDialog create(BaseLargeFile baseLargeFile) {
			LargeFileDetailDialog largeFileDetailDialog = new LargeFileDetailDialog();
			Bundle bundle = new Bundle();
			bundle.putParcelable(StringDecoder.decode(""), baseLargeFile);
			largeFileDetailDialog.setArguments(bundle);
			return largeFileDetailDialog;
		}
	}
}
