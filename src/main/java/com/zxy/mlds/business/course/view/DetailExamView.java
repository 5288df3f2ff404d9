/*
 * Exam button on the course detail screen. showView makes it visible only when the static
 * hasCourseExam flag is set. A click hides it and starts the course exam, passing true when the
 * exam status is NOPASS, PASS or GRADE. backAnim shows it again whatever the flag says.
 */
package com.zxy.mlds.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class DetailExamView extends ImageView implements View.OnClickListener {

	public static boolean hasCourseExam;
	private CourseDetailActivity activity;

	public DetailExamView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With any other context, no listener is attached and visibility keeps its default.
		if (context instanceof CourseDetailActivity) {
			activity = (CourseDetailActivity) context;
			setOnClickListener(this);
			setVisibility(View.GONE);
		}
	}

	public void showView() {
		setVisibility(hasCourseExam ? View.VISIBLE : View.GONE);
	}

	public void backAnim() {
		setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		setVisibility(View.GONE);
		String status = activity.getDetailBean().getExam_status();
		activity.getController().getPagerController().startExam(activity.getDetailBean().getCourse_id(),
				activity.getDetailBean().getExam_id(), CourseDetailActivity.EXAM_STATUS_NOPASS.equals(status) || CourseDetailActivity.EXAM_STATUS_PASS.equals(status)
				|| CourseDetailActivity.EXAM_STATUS_GRADE.equals(status));
	}
}
