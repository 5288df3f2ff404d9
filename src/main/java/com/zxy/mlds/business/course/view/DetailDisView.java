/*
 * Discussion tab of the course detail screen, adding an enrolment check to DisView. Item taps and
 * adding a comment go ahead only when apply status is STUDY_STATUS_APPLYED; otherwise a
 * no-permission toast appears. Scrolling up hides and scrolling down shows the bottom tab bar, but
 * only for enrolled users.
 */
package com.zxy.mlds.business.course.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.model.dislayout.DisView;
import com.zxy.mlds.common.utils.ToastUtils;

public class DetailDisView extends DisView {

	private CourseDetailActivity activity;

	@Override
	public void initEvent() {
		// Takes the activity before super.initEvent, because the overridden callbacks use it; a
		// context that is not a CourseDetailActivity leaves it null.
		if (activity == null && mContext instanceof CourseDetailActivity)
			activity = (CourseDetailActivity) mContext;
		super.initEvent();
	}

	private boolean isApplyed() {
		return activity.getDetailBean().getApply_status() == CourseDetailActivity.STUDY_STATUS_APPLYED;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isApplyed())
			super.onItemClick(parent, view, position, id);
		else
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_nopermission));
	}

	@Override
	protected void upScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (isApplyed())
			activity.getTabBottomView().setVisibility(View.GONE);
	}

	@Override
	protected void downScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (isApplyed())
			activity.getTabBottomView().setVisibility(View.VISIBLE);
	}

	@Override
	protected void addDiscuss() {
		if (isApplyed())
			activity.getInputContentView().showView(DetailInputContentView.COMMOND_CONTENT);
		else
			ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_nopermission));
	}
}
