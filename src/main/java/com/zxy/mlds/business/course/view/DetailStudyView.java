/*
 * Shows the course's join/apply button and sends the apply request when it is tapped. It then
 * stores the returned status and makes the activity re-evaluate the study and exam state.
 */
package com.zxy.mlds.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.request.BaseLoadRequestHandler;
import com.zxy.mlds.common.utils.JsonUtils;
import com.zxy.mlds.common.utils.ResourceUtils;

// Join (0), apply (1), applying (2) or reapply (3) for a course the user has not joined.
public class DetailStudyView extends TextView implements View.OnClickListener {

	private CourseDetailActivity activity;

	public DetailStudyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Outside a CourseDetailActivity the view is left visible and unwired, and activity stays
		// null.
		if (context instanceof CourseDetailActivity) {
			activity = (CourseDetailActivity) context;
			setOnClickListener(this);
			setVisibility(View.GONE);
		}
	}

	public void showView(int status) {
		setVisibility(View.VISIBLE);
		// status indexes the label array directly, so it must be a valid index; status 2 picks the
		// third label.
		setText(ResourceUtils.getStringArray(R.array.course_study_status_btn)[status]);
		// While an application is pending the button is disabled, so no second request can be
		// sent.
		setEnabled(status != CourseDetailActivity.STUDY_STATUS_APPLYING);
	}

	@Override
	public void onClick(View v) {
		activity.getController().getTabBottomController().requestApply(new BaseLoadRequestHandler(activity, (params, result) -> {
			// parseInt throws if apply_status is not an integer string.
			int status = Integer.parseInt(JsonUtils.getKeyResult(result, "apply_status"));
			activity.getDetailBean().setApply_status(status);
			if (status == CourseDetailActivity.STUDY_STATUS_APPLYED)
				setVisibility(View.GONE);
			activity.getController().initStudyStatus();
			activity.getController().initCourseExamStatus();
		}));
	}
}
