/*
 * Provides one page per large-file type listed in BaseLargeFile.Companion.getTypes(), building a
 * LargeFileTypeInfoFragment for the type at each position. The page count and page order follow
 * that list, while each title is chosen by position alone.
 */
package com.fast.clean.ui.largefile;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fast.clean.data.largefile.base.BaseLargeFile;
import com.fast.cleaner.cpu.cool.powerful.R;

public final class LargeFilePagerAdapter extends FragmentPagerAdapter {

	private final Context context;

	public LargeFilePagerAdapter(Context context, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.context = context;
	}

	public final Context getContext() {
		return this.context;
	}

	@Override
	public int getCount() {
		return BaseLargeFile.Companion.getTypes().size();
	}

	@Override
	public Fragment getItem(int position) {
		return LargeFileTypeInfoFragment.Companion.newInstance(BaseLargeFile.Companion.getTypes().get(position));
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions 0 to 3 each get their own title string; position 4 and any higher position
		// share R.string.or.
		if (position != 0) {
			if (position != 1) {
				if (position != 2) {
					if (position != 3) {
						if (position != 4) {
							return this.context.getString(R.string.or);
						}
						return this.context.getString(R.string.or);
					}
					return this.context.getString(R.string.op);
				}
				return this.context.getString(R.string.ol);
			}
			return this.context.getString(R.string.oq);
		}
		return this.context.getString(R.string.ou);
	}
}
