/*
 * Connects the all-courses fragment's tab pager with the directory layout. On a page change it
 * opens the industry or unit directory and closes the other one. It also requests directory JSON,
 * stores it per tab tag through DirDao, and reads back top-level or child entries with a header
 * row in front. The tab tag string is the key throughout: it picks the request URL and partitions
 * the stored rows.
 */
package com.zxy.mlds.business.course.controller;

import android.os.Handler;

import com.zxy.mlds.business.course.view.AllCourseFragment;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.fragment.SimpleFragment;
import com.zxy.mlds.common.base.model.dirlayout.DirBean;
import com.zxy.mlds.common.base.model.dirlayout.DirDao;
import com.zxy.mlds.common.base.model.dirlayout.DirLayout;
import com.zxy.mlds.common.utils.JsonUtils;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.common.utils.StringUtils;
import com.zxy.mlds.common.utils.ToastUtils;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

import java.util.List;

public class CourseDirController implements DirLayout.DirControllerImpl{

	/**
	 * Static, so it is shared across instances. It is reset to an empty string whenever a
	 * controller is built and overwritten by reshListData.
	 */
	public static String rule_id;
	
	private DirDao dirDao;

	private AllCourseFragment fragment;
	
	public CourseDirController(AllCourseFragment fragment) {
		this.fragment = fragment;
		rule_id = "";
		this.dirDao = new DirDao();
	}

	public void onPageSelected(int position) {
		// position must be within the array returned by getAdapter().getFragments().
		SimpleFragment[] fragments = fragment.getAdapter().getFragments();
		// Tags are compared with resolved string resources. A tag that matches none of the four
		// leaves both directory layouts as they are.
		String fragTag = fragments[position].getFragTag();
		if (fragTag.equals(this.preStr(R.string.course_fragment_tag_all_industry_dir))) {
			// 加载全部的行业类别目录
			fragment.loadIndustryDirLayout(fragTag);
			// 关闭部门学习目录
			fragment.closeUnitDirLayout(false);
		}else if (fragTag.equals(this.preStr(R.string.course_fragment_tag_all_unit_dir))) {
			// 加载全部的部门学习目录
			fragment.loadUnitDirLayout(fragTag);
			// 关闭行业类别目录
			fragment.closeIndustryDirLayout(false);
		}else if (fragTag.equals(this.preStr(R.string.course_fragment_tag_all_new))) {
			// 关闭行业类别目录
			fragment.closeIndustryDirLayout(true);
			// 关闭部门学习目录
			fragment.closeUnitDirLayout(true);
		}else if (fragTag.equals(this.preStr(R.string.course_fragment_tag_all_hot))) {
			// 关闭行业类别目录
			fragment.closeIndustryDirLayout(true);
			// 关闭部门学习目录
			fragment.closeUnitDirLayout(true);
		}
	}
	
	/**
	 * 请求目录数据
	 * 
	 * @param fragTag fragment标识
	 * @param dirHandler 回调
	 */
	@Override
	public void requestDirData(String fragTag,Handler dirHandler){
		// Only the industry and unit directory tags send a request; for any other tag nothing is
		// sent and dirHandler gets nothing.
		if (fragTag.equals(preStr(R.string.course_fragment_tag_all_industry_dir))) {
			RequestTask.task(RequestTask.getUrl("course/queryIndustryCategory"), RequestParams.getCourseCategory(), dirHandler);
		}else if (fragTag.equals(preStr(R.string.course_fragment_tag_all_unit_dir))) {
			RequestTask.task(RequestTask.getUrl("course/category"), RequestParams.getCourseCategory(), dirHandler);
		}
	}
	
	/**
	 * 保存目录数据
	 * 插入新数据，需要先删除Fragment中的数据
	 * 
	 * @param fragTag fragment标识
	 * @param jsonStr 目录数据
	 */
	@Override
	public boolean saveDirData(String fragTag,String jsonStr){
		// Empty JSON returns false without touching the stored data.
		if (!StringUtils.isEmpty(jsonStr)) {
			try {
				List<DirBean> dirBeans = JsonUtils.parseToObjectList(jsonStr,DirBean.class);
				//为对象添加分类标识
				for (DirBean dirBean : dirBeans) {
					// Tagging each bean with fragTag lets the steps below address only this tab's
					// rows. Deleting comes first so a reload replaces the previous set, and the
					// sub-directory update runs after the save.
					dirBean.setDirType(fragTag);
				}
				//先删除数据库中的指定类别的数据
				dirDao.deleteDirBeans(fragTag);
				//添加指定类别的数据
				dirDao.saveDirBeans(dirBeans);
				//为指定类别的数据添加子目录
				dirDao.updateDirBeanSubDirs(fragTag, dirBeans);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}
	
	/**
	 * 查找顶层目录
	 * 
	 * @param fragTag fragment标识
	 * @param titleName subTitleLayout的名称
	 * @return List<DirBean>
	 */
	@Override
	public List<DirBean> findFDirData(String fragTag,String titleName){
		List<DirBean> dirBeans=null;
		try {
			// The ids that findALL_My_id returns for the ParentId marker serve as the parent for
			// this tab's top-level lookup.
			dirBeans = dirDao.findDirBeans(fragTag,dirDao.findALL_My_id(fragTag, "ParentId"));
			// A header entry with an empty rule id goes in at index 0, so four found entries give
			// a five-item list. Any exception returns null instead of a list.
			DirBean dirBean = new DirBean();
			dirBean.setTitleName(titleName);
			dirBean.setRule_id("");
			dirBean.setCount(dirDao.findDirCounts(fragTag, "parent_id", "ParentId"));
			dirBeans.add(0, dirBean);
		} catch (Exception e) {
			e.printStackTrace();
			dirBeans = null;
		}
		return dirBeans;
	}
	
	/**
	 * 查找子目录
	 * 
	 * @param fragTag fragment标识
	 * @param titleName subTitleLayout的名称
	 * @param rule_id rule_id
	 * @param parent_id parent_id
	 * @return List<DirBean>
	 */
	@Override
	public List<DirBean> findSDirData(String fragTag,String titleName,String rule_id,String parent_id){
		List<DirBean> dirBeans = null;
		try {
			dirBeans = dirDao.findDirBeans(fragTag,parent_id);
			DirBean dirBean = new DirBean();
			dirBean.setTitleName(titleName);
			// This builds the same shape as the top-level lookup, but the header carries the
			// caller's rule id and its count is looked up by my_id equal to parent_id.
			dirBean.setRule_id(rule_id);
			dirBean.setCount(dirDao.findDirCounts(fragTag, "my_id", parent_id));
			dirBeans.add(0, dirBean);
		} catch (Exception e) {
			e.printStackTrace();
			dirBeans = null;
		}
		return dirBeans;
	}
	
	@Override
	public void reshListData(String fragTag,String tabTitle,String rule_id) {
		// rule_id is set before the refresh so it already holds the selected entry's rule id when
		// refreshCourseList runs.
		CourseDirController.rule_id = rule_id;
		fragment.refreshCourseList(fragTag,tabTitle);
	}
	
	public String preStr(int id){
		return ResourceUtils.getString(id);
	}

	@Override
	public void noNetWork() {
		fragment.reBackLastPosition();
	}

	@Override
	public void showNoDatas() {
		ToastUtils.show(fragment.getActivity(),ResourceUtils.getString(R.string.course_fragment_dir_nodata));
	}
	
}
