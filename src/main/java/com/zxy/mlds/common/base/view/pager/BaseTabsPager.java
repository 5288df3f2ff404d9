/*
 * Builds a row of equal-width text tabs, one per adapter page, and keeps them in step with a
 * ViewPager: a tab tap selects its page and a page change recolours the tabs. The first dirCount
 * pages are treated apart: selecting one still colours its tab but leaves lastPosition alone, so
 * setLastTabStyples can restore the highlight to the last page at or beyond that count.
 */
package com.zxy.mlds.common.base.view.pager;

import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.adapter.BaseFragmentPagerAdapter;

public class BaseTabsPager implements View.OnClickListener {

	private ViewPager viewPager;
	private LinearLayout tabStrip;
	private BaseFragmentPagerAdapter adapter;
	/**
	 * Number of leading pages kept out of lastPosition; 0 here, 1 or 2 in the subclasses.
	 */
	private int dirCount;
	private int lastPosition;

	public BaseTabsPager(View baseView, TabsPagerCallBack callBack) {
		this(baseView, callBack, 0);
	}

	protected BaseTabsPager(View baseView, TabsPagerCallBack callBack, int dirCount) {
		this.dirCount = dirCount;
		viewPager = (ViewPager) baseView.findViewById(R.id.tabs_pager);
		tabStrip = (LinearLayout) baseView.findViewById(R.id.tabs_strip);
		adapter = callBack.getAdapter();
		viewPager.setAdapter(adapter);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(baseView.getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(15);
			tab.setTag(i);
			tab.setOnClickListener(this);
			// Width 0 with weight 1 splits the strip evenly, so four tabs each take a quarter.
			tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		// Page 0 is shown first, so its tab starts highlighted; lastPosition also starts at 0.
		setTabStyles(0);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With dirCount 2, selecting page 0 or 1 keeps the previous lastPosition, while
				// page 3 sets it to 3.
				if (position >= BaseTabsPager.this.dirCount)
					lastPosition = position;
				setTabStyles(position);
			}
		});
	}

	private void setTabStyles(int position) {
		for (int i = 0; i < tabStrip.getChildCount(); i++) {
			TextView tab = (TextView) tabStrip.getChildAt(i);
			// Titles are reread on every call, so changed adapter titles appear at the next page
			// change.
			tab.setText(adapter.getPageTitle(i));
			tab.setTextColor(tab.getResources().getColor(i == position ? R.color.common_tab_selected : R.color.common_tab_normal));
		}
	}

	@Override
	public void onClick(View v) {
		// The tag holds the tab's index, set when the tab was created.
		viewPager.setCurrentItem((Integer) v.getTag());
	}

	public View getTabStrip() {
		return tabStrip;
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		viewPager.addOnPageChangeListener(listener);
	}

	public void setCurrentItem(int position) {
		viewPager.setCurrentItem(position);
	}

	public void setLastTabStyples() {
		setTabStyles(lastPosition);
	}

	public int getLastPositon() {
		return lastPosition;
	}
}
