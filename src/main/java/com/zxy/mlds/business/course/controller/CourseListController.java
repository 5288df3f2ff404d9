/*
 * Drives one course list fragment. setUIDao builds a SimpleFragmentDao with the list, adapter,
 * bean class and request settings, then wraps it in a pull-to-refresh list view. requestListData
 * and saveCacheData act on that view, so setUIDao must run first. updateDao picks the endpoint and
 * parameters from the fragment type and tag. The class also requests and parses a course's chapter
 * directory and looks up a stored offline course record.
 */
package com.zxy.mlds.business.course.controller;

import android.view.View;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zxy.mlds.business.course.bean.CourseBean;
import com.zxy.mlds.business.course.bean.ScormCategoryBean;
import com.zxy.mlds.business.course.view.MyCourseBFragment;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.zxy.mlds.common.base.adapter.ListAdapter;
import com.zxy.mlds.common.base.controller.SimpleFragmentController;
import com.zxy.mlds.common.base.dao.SimpleFragmentDao;
import com.zxy.mlds.common.base.fragment.SimpleFragment;
import com.zxy.mlds.common.base.request.BaseLoadRequestHandler;
import com.zxy.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

import org.litepal.crud.DataSupport;

import java.util.List;

public class CourseListController {

	private SimpleFragment fragment;
	/**
	 * Used as the type parameter for my-course lists, to choose between hot and newest, and in the
	 * list view's name string.
	 */
	private String fragTag;
	private SimpleFragmentDao dao;
	private BasePullToRefreshListView baseListView;

	public CourseListController(SimpleFragment fragment, String fragTag) {
		this.fragment = fragment;
		this.fragTag = fragTag;
	}

	public SimpleFragmentDao setUIDao(List<Object> list, ListAdapter adapter, View baseView) {
		dao = new SimpleFragmentDao();
		dao.setList(list);
		dao.setAdapter(adapter);
		dao.setBaseView(baseView);
		dao.setJsonBean(CourseBean.class);
		// Must come after the dao setters, because updateDao writes the URL and params into that
		// dao; the list view built next is given the finished dao.
		updateDao();
		baseListView = new BasePullToRefreshListView(fragment.getActivity(), new SimpleFragmentController(dao),
				PullToRefreshBase.Mode.BOTH, ResourceUtils.getColor(R.color.white), "course_list_" + fragTag);
		return dao;
	}

	public SimpleFragmentDao getDao() {
		return dao;
	}

	public void updateDao() {
		// My-course fragments query myCourseList with the tag as type. Other fragments query
		// hotestList when the tag equals the hot tag string, otherwise newestList, filtered by the
		// shared static CourseDirController.rule_id.
		if (fragment instanceof MyCourseBFragment) {
			dao.setRequestUrl(RequestTask.getUrl("course/myCourseList"));
			dao.setParams(RequestParams.getCourseParams("type", fragTag));
		} else {
			dao.setRequestUrl(RequestTask.getUrl(fragTag.equals(fragment.preStr(R.string.course_fragment_tag_all_hot))
					? "course/hotestList" : "course/newestList"));
			dao.setParams(RequestParams.getCourseParams("rule_id", CourseDirController.rule_id));
		}
	}

	public void requestListData(SimpleFragmentDao dao) {
		// Reloads through the list view built in setUIDao, which already holds the dao configured
		// there.
		baseListView.otherLoadRequest();
	}

	public BasePullToRefreshListView getBaseListView() {
		return baseListView;
	}

	public void requestScormDir(BaseLoadRequestHandler handler, String course_id) {
		handler.sendRequest(RequestTask.getUrl("course/scorm/scormCategoryList"), RequestParams.getCourseParams("course_id", course_id));
	}

	public OfflineCourseInfoBean searchOfflineCourse(String course_id) {
		// Matches the logged-in org and user as well as the course id, and returns the first
		// match, or null when no row exists.
		List<OfflineCourseInfoBean> beans = DataSupport.where("orgName = ? and user_id = ? and course_id = ?",
				ZXYApplication.getLogin_Org(), ZXYApplication.getLoginUserId(), course_id).find(OfflineCourseInfoBean.class);
		return beans.isEmpty() ? null : beans.get(0);
	}

	public ScormCategoryBean parseScormDir(String json) {
		// Returns null on malformed JSON after printing the stack trace, so callers must check for
		// null.
		try {
			return new Gson().fromJson(json, ScormCategoryBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void saveCacheData() {
		baseListView.saveCarchData();
	}
}
