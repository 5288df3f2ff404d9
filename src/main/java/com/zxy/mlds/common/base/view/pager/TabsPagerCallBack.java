/*
 * Supplies the fragment pager adapter that BaseTabsPager installs and builds its tabs from.
 */
package com.zxy.mlds.common.base.view.pager;

import com.zxy.mlds.common.base.adapter.BaseFragmentPagerAdapter;

public interface TabsPagerCallBack {

	BaseFragmentPagerAdapter getAdapter();
}
