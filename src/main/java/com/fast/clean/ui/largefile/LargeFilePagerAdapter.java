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
	public Fragment getItem(int i) {
		return LargeFileTypeInfoFragment.Companion.newInstance(((Number) BaseLargeFile.Companion.getTypes().get(i)).intValue());
	}

	@Override
	public CharSequence getPageTitle(int i) {
		if (i != 0) {
			if (i != 1) {
				if (i != 2) {
					if (i != 3) {
						if (i != 4) {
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
