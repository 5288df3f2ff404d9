/*
 * Reads tab titles, fragment class names and tags from string-array resources for
 * SimpleFragmentPagerAdapter, and the three arrays are matched by index. Titles are copied into
 * StringBuffers so they can be edited in place.
 */
package com.zxy.mlds.common.base.model.tabfragment;

import com.zxy.mlds.common.utils.ResourceUtils;

public class SimpleTabBean {

	/**
	 * These fields are package-private and read directly by SimpleFragmentPagerAdapter.
	 */
	String classPackName;
	String[] fragmentClasses;
	String[] fragmentTags;
	private StringBuffer[] tabTitles;

	public SimpleTabBean(String classPackName, int tabsArrayId, int classArrayId, int tagArrayId) {
		this.classPackName = classPackName;
		fragmentClasses = ResourceUtils.getStringArray(classArrayId);
		fragmentTags = ResourceUtils.getStringArray(tagArrayId);
		String[] tabs = ResourceUtils.getStringArray(tabsArrayId);
		tabTitles = new StringBuffer[tabs.length];
		for (int i = 0; i < tabs.length; i++)
			tabTitles[i] = new StringBuffer(tabs[i]);
	}

	// The stored titles themselves: a caller that edits one renames that tab.
	public StringBuffer[] getTabTitles() {
		return tabTitles;
	}
}
