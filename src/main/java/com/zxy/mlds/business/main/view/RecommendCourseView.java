/*
 * Course variant of RecommendListView. It binds the course title header and the course placeholder
 * image, and saves requested lists through HomeController's course store. Tapping a course opens
 * it through RecommendOpenController, which requests its category list first.
 */
package com.zxy.mlds.business.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.bean.RecommendCourseBean;
import com.zxy.mlds.business.main.controller.RecommendOpenController;

import java.util.List;

public class RecommendCourseView extends RecommendListView<RecommendCourseBean> {

	public RecommendCourseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getTitleId() {
		return R.id.recommendCourseTitle;
	}

	@Override
	protected int getDefaultImage() {
		return R.drawable.default_course;
	}

	@Override
	protected void saveData(List<RecommendCourseBean> dataList) {
		// controller must be set through setHomeController before setView is called with
		// isRequestData true.
		controller.saveRecommendCourse(dataList);
	}

	@Override
	protected void openItem(RecommendCourseBean bean) {
		RecommendOpenController.openCourse(activity, bean.getMy_id());
	}
}
