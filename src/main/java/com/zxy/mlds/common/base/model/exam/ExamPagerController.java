/*
 * Launches ExamActivity and sends its three server calls. The type given at construction picks the
 * URL prefix: "course_exam" uses course/ and anything else uses exam/. So getExamInfo becomes
 * course/getExamInfo or exam/getExamInfo, and the given Handler receives the reply.
 */
package com.zxy.mlds.common.base.model.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.zxy.mlds.business.course.view.CourseDetailActivity;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

public class ExamPagerController {

	/**
	 * Intent extra keys that ExamActivity puts on its result data after a submit.
	 */
	public static String isRefreshData = "isRefreshData";
	public static String examStatus = "examStatus";
	private Activity activity;
	private String type;

	public ExamPagerController(Activity activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	public void startExam(String course_id, String exam_id, boolean viewResult) {
		Intent intent = new Intent(activity, ExamActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("course_id", course_id);
		intent.putExtra("exam_id", exam_id);
		intent.putExtra("viewResult", viewResult);
		// Request code 2 marks viewing a result and CourseDetailActivity.EXAM_TAG marks taking the
		// exam, so onActivityResult can tell the two apart.
		activity.startActivityForResult(intent, viewResult ? 2 : CourseDetailActivity.EXAM_TAG);
	}

	public void requestExamInfo(String course_id, String exam_id, Handler handler) {
		request("getExamInfo", handler, "course_id", course_id, "exam_id", exam_id);
	}

	public void requestSubmitExam(String course_id, String exam_id, String answers, Handler handler) {
		request("submitExam", handler, "course_id", course_id, "exam_id", exam_id, "answers", answers);
	}

	public void requestExamResult(String course_id, String exam_id, Handler handler) {
		request("viewExamResult", handler, "course_id", course_id, "exam_id", exam_id);
	}

	/**
	 * keysAndValues alternates key then value, as in "course_id", course_id. type must not be
	 * null, since equals is called on it.
	 */
	private void request(String method, Handler handler, Object... keysAndValues) {
		RequestTask.task(RequestTask.getUrl((type.equals("course_exam") ? "course/" : "exam/") + method),
				RequestParams.getCourseParams(keysAndValues), handler);
	}
}
