/*
 * Builds the document detail tabs in code: a row of title texts above a ViewPager of the brief and
 * discussion pages. Tapping a title moves the pager, and every page change recolours the titles
 * and calls that page's initEvent. updateTabView refreshes one tab by its class name.
 */
package com.zxy.mlds.business.doc.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.adapter.SimplePagerAdapter;
import com.zxy.mlds.common.base.view.layout.BaseTabView;
import com.zxy.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailTabViewPager extends LinearLayout {
	/**
	 * The order matches the entries of the doc_detail_tabs array, which needs at least as many
	 * names as there are tabs.
	 */
	private BaseTabView[] tabViews = { new DetailBriefView(), new DetailDisView() };
	private TextView[] titles = new TextView[tabViews.length];

	public DetailTabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void showView() {
		LinearLayout titleLayout = new LinearLayout(getContext());
		// The row is 40 dp converted to pixels, so a density of 2.0 gives 80 px.
		addView(titleLayout, LayoutParams.MATCH_PARENT, (int) (40 * getResources().getDisplayMetrics().density));
		final ViewPager viewPager = new ViewPager(getContext());
		String[] tabNames = ResourceUtils.getStringArray(R.array.doc_detail_tabs);
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < tabViews.length; i++) {
			views.add(tabViews[i].createView(getContext()));
			final int position = i;
			titles[i] = new TextView(getContext());
			titles[i].setText(tabNames[i]);
			titles[i].setGravity(Gravity.CENTER);
			titles[i].setOnClickListener(v -> viewPager.setCurrentItem(position));
			// Zero width with weight 1 gives every title an equal share of the row.
			titleLayout.addView(titles[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		viewPager.setAdapter(new SimplePagerAdapter(views));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The page listener is not called for the first page, so tab 0 is selected by hand to
		// colour it and load its content.
		selectTab(0);
	}

	private void selectTab(int position) {
		for (int i = 0; i < titles.length; i++)
			titles[i].setTextColor(ResourceUtils.getColor(i == position ? R.color.common_tab_selected : R.color.common_tab_normal));
		tabViews[position].initEvent();
	}

	public void updateTabView(String tabClassName) {
		for (BaseTabView tabView : tabViews)
			if (tabView.getClass().getName().equals(tabClassName))
				tabView.updateView();
	}
}
