/*
 * Hosts the all-documents tab pager and its drop-down directory panels. It chooses between two
 * variants by the domain_id of the last stored user: "1" gets the plain directory layout with only
 * an industry panel, and any other value gets the course-directory layout with an extra unit
 * panel. getLayout sets domain_id, so it must run before initView and initEvent, which branch on
 * it. A DocDirController drives the panels. Choosing an entry calls reshCourseList, which retitles
 * the matching tab, returns to the earlier tab, closes the panel and refreshes each DocBFragment
 * page.
 */
package com.zxy.mlds.business.doc.view;

import android.view.View;

import com.zxy.mlds.business.doc.controller.DocDirController;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.bean.UserBean;
import com.zxy.mlds.common.base.fragment.SimpleFragment;
import com.zxy.mlds.common.base.model.dirlayout.DirLayout;
import com.zxy.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.zxy.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.zxy.mlds.common.base.view.pager.BaseTabsPagerCourseDir;
import com.zxy.mlds.common.base.view.pager.BaseTabsPagerDir;
import com.zxy.mlds.common.base.view.pager.CarchPagerListener;
import com.zxy.mlds.common.base.view.pager.TabsPagerCallBack;

import org.litepal.crud.DataSupport;

public class AllDocFragment extends SimpleFragment implements View.OnClickListener,
		TabsPagerCallBack {

	private SimpleFragmentPagerAdapter tabAdapter;
	private DocDirController dirController;
	private SimpleTabBean tabBean;
	private DirLayout industryDirLayout, unitDirLayout;
	private BaseTabsPagerDir dirTabPager;
	private BaseTabsPagerCourseDir courseDirTabPager;
	/**
	 * Read once in getLayout and then compared with "1" wherever the two layout variants differ.
	 */
	private String domain_id;

	@Override
	public int getLayout() {
		domain_id = DataSupport.findLast(UserBean.class).getDomain_id();
		if (domain_id.equals("1")) {
			return R.layout.common_fragment_content_dir;
		}
		return R.layout.common_fragment_content_course_dir;
	}

	@Override
	protected void initView() {
		// industryDirLayout exists in both layouts, but unitDirLayout is looked up only in the
		// course-directory variant and stays null otherwise, which is why every later use of it
		// first checks domain_id.
		industryDirLayout = (DirLayout) baseView
				.findViewById(R.id.industryDirLayout);
		if (!domain_id.equals("1")) {
			unitDirLayout = (DirLayout) baseView
					.findViewById(R.id.unitDirLayout);
		}
	}

	@Override
	protected void initEvent() {
		dirController = new DocDirController(this);
		// The two tab-bean variants differ only in their tab, class and tag arrays; the names
		// ending in 2 belong to domain "1".
		if (domain_id.equals("1")) {
			tabBean = new SimpleTabBean(
					preStr(R.string.doc_fragment_class_packname),
					R.array.doc_all_doc_tabs2, R.array.doc_all_fragment_class2,
					R.array.doc_all_fragment_tag2);
		} else {
			tabBean = new SimpleTabBean(
					preStr(R.string.doc_fragment_class_packname),
					R.array.doc_all_doc_tabs, R.array.doc_all_fragment_class,
					R.array.doc_all_fragment_tag);
		}
		tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(),
				tabBean);
		// The pager type matches the chosen layout, and it starts on index 1 for domain "1" and on
		// index 2 otherwise.
		if (domain_id.equals("1")) {
			dirTabPager = new BaseTabsPagerDir(baseView, this);
			dirTabPager.setCurrentItem(1);
			dirTabPager.setOnPageChangeListener(new CarchPagerListener(
					tabAdapter.getFragments()) {
				@Override
				public void onPageSelected(int position) {
					// The controller is told of the new page before the base listener runs its own
					// handling in super.
					dirController.onPageSelected(position);
					super.onPageSelected(position);
				}
			});
		} else {
			courseDirTabPager = new BaseTabsPagerCourseDir(baseView, this);
			courseDirTabPager.setCurrentItem(2);
			courseDirTabPager.setOnPageChangeListener(new CarchPagerListener(
					tabAdapter.getFragments()) {
				@Override
				public void onPageSelected(int position) {
					dirController.onPageSelected(position);
					super.onPageSelected(position);
				}
			});
		}

		industryDirLayout.setOnClickListener(this);
		if (!domain_id.equals("1")) {
			unitDirLayout.setOnClickListener(this);
		}
	}

	public void loadIndustryDirLayout(String fragTag) {
		industryDirLayout.loadDir(fragTag, dirController);
	}

	public void loadUnitDirLayout(String fragTag) {
		if (!domain_id.equals("1")) {
			unitDirLayout.loadDir(fragTag, dirController);
		}
	}

	public void closeIndustryDirLayout(boolean hasAnim) {
		industryDirLayout.closeDir(dirController, hasAnim);
	}

	public void closeUnitDirLayout(boolean hasAnim) {
		if (!domain_id.equals("1")) {
			unitDirLayout.closeDir(dirController, hasAnim);
		}
	}

	public void reshCourseList(String fragTag, String tabTitle) {
		if (fragTag.equals(preStr(R.string.doc_fragment_tag_all_industry_dir))) {
			// replace(0, length, tabTitle) overwrites the whole title at index 0 in place, so that
			// entry is a mutable character sequence and not a String; the industry tag maps to
			// index 0.
			tabBean.getTabTitles()[0].replace(0, tabBean.getTabTitles()[0]
					.length(), tabTitle);
			// Order here: restore the previous tab, close the panel without animation, then
			// refresh every DocBFragment page so its list reloads for the new selection.
			reBackLastPosition();
			closeIndustryDirLayout(false);
			for (SimpleFragment fragment : tabAdapter.getFragments()) {
				if (fragment instanceof DocBFragment) {
					((DocBFragment) fragment).reshListView();
				}
			}
		} else if (fragTag.equals(preStr(R.string.doc_fragment_tag_all_unit_dir))) {
			tabBean.getTabTitles()[1].replace(0, tabBean.getTabTitles()[1]
					.length(), tabTitle);
			reBackLastPosition();
			closeUnitDirLayout(false);
			for (SimpleFragment fragment : tabAdapter.getFragments()) {
				if (fragment instanceof DocBFragment) {
					((DocBFragment) fragment).reshListView();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping a panel's own root dismisses it with animation and returns to the tab shown
		// before it opened.
		switch (v.getId()) {
		case R.id.industryDirLayout:
			reBackLastPosition();
			closeIndustryDirLayout(true);
			break;
		case R.id.unitDirLayout:
			reBackLastPosition();
			closeUnitDirLayout(true);
			break;
		}
	}

	/**
	 * Restores the earlier tab's style and selects it again, using whichever pager belongs to the
	 * current domain_id.
	 */
	public void reBackLastPosition() {
		if (domain_id.equals("1")) {
			dirTabPager.setLastTabStyples();
			dirTabPager.setCurrentItem(dirTabPager.getLastPositon());
		} else {
			courseDirTabPager.setLastTabStyples();
			courseDirTabPager.setCurrentItem(courseDirTabPager.getLastPositon());
		}
	}

	@Override
	public SimpleFragmentPagerAdapter getAdapter() {
		return tabAdapter;
	}

}
