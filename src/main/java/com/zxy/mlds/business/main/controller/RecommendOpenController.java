/*
 * Opens one recommended item. A document goes straight to the document detail screen through an
 * intent that carries its id. A course first requests its category list, and nothing happens until
 * onSuccess runs. The static methods create a short-lived controller that holds the activity, and
 * BaseLoadRequestHandler calls it back with the response. The parsed ScormCategoryBean then
 * decides between starting the course screen and showing a toast.
 */
package com.zxy.mlds.business.main.controller;

import android.app.Activity;
import android.content.Intent;

import com.zxy.mlds.business.course.bean.ScormCategoryBean;
import com.zxy.mlds.business.doc.view.DocDetailActivity;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.bean.RecommendBean;
import com.zxy.mlds.common.base.request.BaseLoadRequestHandler;
import com.zxy.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.common.utils.JsonUtils;
import com.zxy.mlds.common.utils.ToastUtils;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

import java.util.Map;

// 打开推荐、搜索或专题中的一条：文档进文档详情；课程先取课程目录，与课程列表相同
public class RecommendOpenController implements LoadRequesHandlerCallBack {

	private Activity activity;

	private RecommendOpenController(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Any type other than "doc", including null, is handled as a course.
	 */
	public static void open(Activity activity, RecommendBean bean) {
		if ("doc".equals(bean.getType())) {
			openDoc(activity, bean.getMy_id());
		} else {
			openCourse(activity, bean.getMy_id());
		}
	}

	public static void openDoc(Activity activity, String docId) {
		Intent intent = new Intent(activity, DocDetailActivity.class);
		intent.putExtra("doc_id", docId);
		ActivityUtils.startActivity(activity, intent);
	}

	public static void openCourse(Activity activity, String courseId) {
		new BaseLoadRequestHandler(activity, new RecommendOpenController(activity)).sendRequest(
				RequestTask.getUrl("course/scorm/scormCategoryList"), RequestParams.getCourseParams("course_id", courseId));
	}

	@Override
	public void onSuccess(Map<String, Object> params, String result) {
		// A parse failure is caught and leaves bean null, so malformed JSON ends in the same
		// request-exception toast as an empty result.
		ScormCategoryBean bean = null;
		try {
			bean = JsonUtils.parseToObjectBean(result, ScormCategoryBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bean == null) {
			ToastUtils.show(activity, R.string.common_request_exception);
		} else if ("2".equals(bean.getClient_type())) {
			ActivityUtils.startCourseActivity(activity, bean, 0);
		} else {
			ToastUtils.show(activity, R.string.can_view_course_detail);
		}
	}
}
