/*
 * Hosts the "all courses" tab pager and the directory drop-down panels above it. The layout and
 * tab set depend on the domain id of the last stored UserBean. Domain "1" gets an industry-only
 * layout, BaseTabsPagerDir and the second tab arrays, starting on tab 1. Any other domain gets
 * industry and unit panels, BaseTabsPagerCourseDir and the first arrays, starting on tab 2. Page
 * changes go to CourseDirController, which calls the load/close methods here. When a directory
 * entry is picked, refreshCourseList renames the matching tab, returns to the previous tab, closes
 * the panel and reloads every AllCourseBFragment child.
 */
package com.zxy.mlds.business.course.view;

import android.view.View;

import com.zxy.mlds.business.course.controller.CourseDirController;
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

/**
 * @类型名称: AllCourseFragment
 * @类型描述: 业务模块-课程中心-全部课程
 */
public class AllCourseFragment extends SimpleFragment implements View.OnClickListener, TabsPagerCallBack {

	/**
	 * Domain "1" uses a layout with only the industry directory. There unitDirLayout stays null
	 * and dirTabPager is used, so every unit-directory call is guarded by the same check.
	 */
	private DirLayout industryDirLayout;
	private DirLayout unitDirLayout;

	/**
	 * Holds the tab titles, fragment class names and tags that the pager adapter is built from.
	 */
	private SimpleTabBean tabBean;
	private BaseTabsPagerDir dirTabPager;
	private BaseTabsPagerCourseDir courseDirTabPager;
	private SimpleFragmentPagerAdapter tabAdapter;
	private CourseDirController dirController;
	/**
	 * Assigned in getLayout, which must run before initView and initEvent because both branch on
	 * it.
	 */
	private String domain_id;

	@Override
	public int getLayout() {
		// Reads the most recently stored UserBean row to decide which layout to inflate.
		domain_id = DataSupport.findLast(UserBean.class).getDomain_id();
		return (domain_id.equals("1"))?R.layout.common_fragment_content_dir:R.layout.common_fragment_content_course_dir;
	}

	@Override
	protected void initView() {
		industryDirLayout = (DirLayout) baseView.findViewById(R.id.industryDirLayout);
		if(!domain_id.equals("1"))
		unitDirLayout = (DirLayout) baseView.findViewById(R.id.unitDirLayout);
	}

	@Override
	protected void initEvent() {
		dirController = new CourseDirController(this);
		if(domain_id.equals("1")){
			// The last three arguments are parallel resource arrays: tab titles, fragment class
			// names and fragment tags, resolved against the package-name string.
			tabBean = new SimpleTabBean(preStr(R.string.course_fragment_class_packname), R.array.course_all_course_tabs2, R.array.course_all_fragment_class2, R.array.course_all_fragment_tag2);
			tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), tabBean);
			dirTabPager = new BaseTabsPagerDir(baseView, this);
			dirTabPager.setCurrentItem(1);
			// The controller sees the new position first; then the base listener, built with the
			// adapter's fragment list, does its own page handling.
			dirTabPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()) {
			
				@Override
				public void onPageSelected(int position) {
					dirController.onPageSelected(position);
					super.onPageSelected(position);
				}
			});
		}else{
			tabBean = new SimpleTabBean(preStr(R.string.course_fragment_class_packname), R.array.course_all_course_tabs, R.array.course_all_fragment_class, R.array.course_all_fragment_tag);
			tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), tabBean);
			courseDirTabPager = new BaseTabsPagerCourseDir(baseView, this);
			// Tab 2 is the first page shown for non-"1" domains, against tab 1 in the branch
			// above.
			courseDirTabPager.setCurrentItem(2);
			courseDirTabPager.setOnPageChangeListener(new CarchPagerListener(tabAdapter.getFragments()) {
			
				@Override
				public void onPageSelected(int position) {
					dirController.onPageSelected(position);
					super.onPageSelected(position);
				}
			});
		}
		industryDirLayout.setOnClickListener(this);
		if(!domain_id.equals("1"))
		unitDirLayout.setOnClickListener(this);
	}

	/**
	 * Called back by the controller to open the industry directory panel for the given tab tag.
	 */
	public void loadIndustryDirLayout(String fragTag) {
		industryDirLayout.loadDir(fragTag, dirController);
	}

	public void loadUnitDirLayout(String fragTag) {
		if(!domain_id.equals("1"))
		unitDirLayout.loadDir(fragTag, dirController);
	}

	public void closeIndustryDirLayout(boolean hasAnim) {
		industryDirLayout.closeDir(dirController, hasAnim);
	}
	
	public void closeUnitDirLayout(boolean hasAnim) {
		if(!domain_id.equals("1"))
		unitDirLayout.closeDir(dirController, hasAnim);
	}
	
	/**
	 * fragTag decides which tab is renamed: the industry tag renames title 0 and the unit tag
	 * renames title 1. Any other tag does nothing.
	 */
	public void refreshCourseList(String fragTag, String tabTitle) {
		if (fragTag.equals(preStr(R.string.course_fragment_tag_all_industry_dir))) {
			// Tab titles are mutable text objects, so replacing their whole content in place
			// changes the title the pager already holds without rebuilding the adapter.
			tabBean.getTabTitles()[0].replace(0, tabBean.getTabTitles()[0].length(), tabTitle);
			// Returns to the tab that was active before the directory tab and closes the panel
			// without animation before the lists reload.
			reBackLastPosition();
			closeIndustryDirLayout(false);
			// Every AllCourseBFragment child is reloaded, not only the visible one, so all course
			// lists reflect the new directory choice.
			for (SimpleFragment fragment : tabAdapter.getFragments()) {
				if (fragment instanceof AllCourseBFragment)
					((AllCourseBFragment) fragment).reshListView();
			}
		} else if (fragTag.equals(preStr(R.string.course_fragment_tag_all_unit_dir))) {
			tabBean.getTabTitles()[1].replace(0, tabBean.getTabTitles()[1].length(), tabTitle);
			reBackLastPosition();
			closeUnitDirLayout(false);
			for (SimpleFragment fragment : tabAdapter.getFragments()) {
				if (fragment instanceof AllCourseBFragment)
					((AllCourseBFragment) fragment).reshListView();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on a directory panel closes it with animation and goes back to the previous tab
		// without reloading any list.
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
	 * Restores the previous tab's styling and selection on whichever pager this domain uses; only
	 * one of the two pagers is ever created.
	 */
	public void reBackLastPosition() {
		if(domain_id.equals("1")){
			dirTabPager.setLastTabStyples();
			dirTabPager.setCurrentItem(dirTabPager.getLastPositon());
		}else{
			courseDirTabPager.setLastTabStyples();
			courseDirTabPager.setCurrentItem(courseDirTabPager.getLastPositon());
		}
	}
	@Override
	public SimpleFragmentPagerAdapter getAdapter() {
		return tabAdapter;
	}
}
