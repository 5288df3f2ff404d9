/*
 * Sends the course detail screen's bottom-bar requests: fetching and saving playback progress, and
 * applying, commenting, favouriting and scoring. The last four go through request, which adds the
 * course id from the activity's detail bean, so that bean must be loaded before any of them is
 * called. Replies go to the Handler the caller passes in.
 */
package com.zxy.mlds.business.course.controller;

import android.os.Handler;

import com.zxy.mlds.business.course.bean.CoursePlayMsgBean;
import com.zxy.mlds.business.course.view.CourseDetailActivity;
import com.zxy.mlds.common.base.model.media.MediaPlayBean;
import com.zxy.mlds.common.utils.JsonUtils;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

public class TabBottomController {

	private CourseDetailActivity activity;

	public TabBottomController(CourseDetailActivity activity) {
		this.activity = activity;
	}

	public void continuStudyCourse(String course_id, String scorm_id, String item_id, Handler handler) {
		RequestTask.task(RequestTask.getUrl("course/scorm/getPlayInfo"),
				RequestParams.getCourseParams("course_id", course_id, "scorm_id", scorm_id, "item_id", item_id), handler);
	}

	public CoursePlayMsgBean parseCoursePlayBean(String json) {
		return JsonUtils.parseToObjectBean(json, CoursePlayMsgBean.class);
	}

	public void requestStudyOnlineProgress(MediaPlayBean bean, String suspenddata, String sessionTimeInt, String lesson_status,
			Handler handler, String suspendData) {
		// lesson_location is taken from suspenddata and suspend_data from suspendData; these are
		// two separate arguments.
		RequestTask.task(RequestTask.getUrl("course/scorm/savePalyInfo"), RequestParams.getCourseParams("course_id", bean.getCourse_id(),
				"register_id", bean.getRegisterId(), "scorm_id", bean.getScorm_id(), "item_id", bean.getItem_id(),
				"lesson_location", suspenddata, "session_time", sessionTimeInt, "lesson_status", lesson_status,
				"suspend_data", suspendData), handler);
	}

	public void requestApply(Handler handler) {
		request("course/apply", handler);
	}

	public void requestSendDis(String content, Handler handler) {
		request("course/comment/publish", handler, "content", content);
	}

	public void requestFavourite(String type, Handler handler) {
		request("course/favourite", handler, "type", type);
	}

	public void requestSendScore(int score, Handler handler) {
		request("course/score", handler, "score", score);
	}

	/**
	 * Builds params from alternating keys and values, so ("score", 4) gives score=4. It then puts
	 * course_id, which replaces any course_id that was passed in the pairs.
	 */
	private void request(String method, Handler handler, Object... keysAndValues) {
		java.util.Map<String, Object> params = RequestParams.getCourseParams(keysAndValues);
		params.put("course_id", activity.getDetailBean().getCourse_id());
		RequestTask.task(RequestTask.getUrl(method), params, handler);
	}
}
