/*
 * Pager adapter whose page count and titles both come from the tabs array, so subclasses must
 * supply a fragment for every index from 0 to tabs.length - 1.
 */
package com.zxy.mlds.common.base.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

	private CharSequence[] tabs;

	public BaseFragmentPagerAdapter(FragmentManager fm, CharSequence[] tabs) {
		super(fm);
		this.tabs = tabs;
	}

	@Override
	public int getCount() {
		return tabs.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs[position];
	}
}
