/*
 * Page listener that, when a page is selected, has the fragment at the same index reload its saved
 * list data, skipping slots that are null or whose view is not created yet.
 */
package com.zxy.mlds.common.base.view.pager;

import android.support.v4.view.ViewPager;

import com.zxy.mlds.common.base.fragment.RefreshCarchFragment;

public class CarchPagerListener implements ViewPager.OnPageChangeListener {

	/**
	 * Indexed by page position; the array must be at least as long as the page count, or selecting
	 * a later page throws.
	 */
	private RefreshCarchFragment[] fragments;

	public CarchPagerListener(RefreshCarchFragment[] fragments) {
		this.fragments = fragments;
	}

	@Override
	public void onPageSelected(int position) {
		if (fragments[position] != null && fragments[position].getView() != null)
			fragments[position].refreshCarchData();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
