/*
 * Pager adapter that creates one SimpleFragment per tab up front by reflection from a
 * SimpleTabBean, tags each one and serves them by position. A class that is missing, cannot be
 * instantiated or is not a SimpleFragment makes construction fail with a RuntimeException.
 */
package com.zxy.mlds.common.base.model.tabfragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zxy.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.zxy.mlds.common.base.fragment.SimpleFragment;

public class SimpleFragmentPagerAdapter extends BaseFragmentPagerAdapter {

	private SimpleFragment[] fragments;

	// Each tab's fragment is classPackName + "." + its entry in the class array, tagged with its entry
	// in the tag array.
	public SimpleFragmentPagerAdapter(FragmentManager fm, SimpleTabBean tabBean) {
		super(fm, tabBean.getTabTitles());
		// The class array sets the count; the tag array must be at least as long.
		fragments = new SimpleFragment[tabBean.fragmentClasses.length];
		try {
			for (int i = 0; i < fragments.length; i++) {
				fragments[i] = (SimpleFragment) Class.forName(tabBean.classPackName + "." + tabBean.fragmentClasses[i]).newInstance();
				fragments[i].setFragTag(tabBean.fragmentTags[i]);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public SimpleFragment[] getFragments() {
		return fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the same instance for a position on every call.
		return fragments[position];
	}
}
