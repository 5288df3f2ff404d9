/*
 * Brief tab of the course detail screen: shows the course name, the completion rate and the
 * description, passed through isEmptyDesc.
 */
package com.zxy.mlds.business.course.view;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.view.layout.BaseTabView;
import com.zxy.mlds.common.utils.StringUtils;

public class DetailBriefView extends BaseTabView {

	@Override
	public int getLayout() {
		return R.layout.course_view_brief;
	}

	@Override
	public void initEvent() {
		updateView();
	}

	@Override
	public void updateView() {
		CourseDetailActivity activity = (CourseDetailActivity) mContext;
		getTextView(R.id.item_title).setText(activity.getDetailBean().getName());
		// The rate comes from the static CourseDetailActivity.studyCompleted, which DetailDirView
		// overwrites each time it reloads the directory.
		getTextView(R.id.briefRate).setText(activity.getString(R.string.course_item_rate, CourseDetailActivity.studyCompleted + ""));
		getTextView(R.id.item_content).setText(StringUtils.isEmptyDesc(activity.getDetailBean().getDescription()));
	}
}
