/*
 * Hosts the course detail tabs: a ViewPager whose pages are built by reflection from TABS, kept in
 * step with a RadioGroup of tab buttons. showView must run before anything else; it creates each
 * page, sets the adapter and both listeners, then selects page 0 by hand. Selecting a page checks
 * its button and calls that page's initEvent. updateTabView lets other views refresh one tab by
 * its class name.
 */
package com.zxy.mlds.business.course.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.adapter.SimplePagerAdapter;
import com.zxy.mlds.common.base.view.layout.BaseTabView;

import java.util.ArrayList;
import java.util.List;

public class DetailTabViewPager extends LinearLayout implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * The order fixes both the page index and the matching RadioGroup child index. Each class must
	 * be a BaseTabView with a public no-argument constructor for newInstance.
	 */
	private static final Class<?>[] TABS = { DetailBriefView.class, DetailDirView.class, DetailDisView.class, DetailNoteView.class };
	private BaseTabView[] tabViews = new BaseTabView[TABS.length];
	private ViewPager pager;
	private RadioGroup tabs;

	public DetailTabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.course_view_detail_tab, this);
		pager = (ViewPager) findViewById(R.id.detailPager);
		tabs = (RadioGroup) findViewById(R.id.detailTabs);
	}

	public void showView() {
		List<View> views = new ArrayList<View>();
		try {
			for (int i = 0; i < TABS.length; i++) {
				tabViews[i] = (BaseTabView) TABS[i].newInstance();
				views.add(tabViews[i].createView(getContext()));
			}
		} catch (Exception e) {
			// Any reflection or view-creation failure is rethrown unchecked, so a bad tab class
			// crashes showView rather than leaving a partial pager.
			throw new RuntimeException(e);
		}
		// A limit equal to the tab count keeps every page alive, so pages are not rebuilt while
		// swiping.
		pager.setOffscreenPageLimit(TABS.length);
		pager.setAdapter(new SimplePagerAdapter(views));
		pager.addOnPageChangeListener(this);
		tabs.setOnCheckedChangeListener(this);
		// Setting an adapter does not report the first page to the listener, so page 0 is selected
		// explicitly to check its button and load it.
		onPageSelected(0);
	}

	public void updateTabView(String className) {
		for (int i = 0; i < TABS.length; i++)
			if (TABS[i].getName().equals(className) && tabViews[i] != null)
				tabViews[i].updateView();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The two listeners call each other, but the cycle stops because selecting the current
		// page or checking an already checked button does not notify again.
		pager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
	}

	@Override
	public void onPageSelected(int position) {
		((RadioButton) tabs.getChildAt(position)).setChecked(true);
		tabViews[position].initEvent();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
