/*
 * Course detail screen. It lays out the title, video, tab pager, bottom bar, input, study and exam
 * views and exposes them through getters for CourseDetailController and the views to drive. The
 * course to show comes from the static categoryBean, which must be set before launch; without it
 * initEvent sets nothing up. Results from child screens refresh single tabs or the exam state by
 * request code. Lifecycle and rotation events are passed to the video view, and landscape hides
 * the surrounding views.
 */
package com.zxy.mlds.business.course.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import com.zxy.mlds.business.course.bean.CourseDetailBean;
import com.zxy.mlds.business.course.bean.ScormCategoryBean;
import com.zxy.mlds.business.course.controller.CourseDetailController;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.zxy.mlds.common.base.activity.SimpleActivity;
import com.zxy.mlds.common.base.model.exam.ExamPagerController;
import com.zxy.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.zxy.mlds.common.utils.FileUtils;
import com.zxy.mlds.common.utils.PhoneUtils;
import com.zxy.mlds.common.utils.ResourceUtils;

import java.util.List;

/** 
 * @类型名称: CourseDetailActivity
 * @类型描述: 课程详情Activity
 */
public class CourseDetailActivity extends SimpleActivity {

	private DetailTitleView titleView;
	private DetailVedioView vedioView;

	private DetailTabViewPager tabViewPager;
	private DetailTabBottomView tabBottomView;

	private DetailInputContentView inputContentView;
	private DetailStudyView studyView;
	private DetailExamView examView;

	private CourseDetailController controller;
	private CourseDetailBean detailBean;
	/**
	 * Static, so it is shared by every instance and outlives this activity; initEvent reads
	 * whatever value was last assigned.
	 */
	public static ScormCategoryBean categoryBean;


	/**
	 * Request codes that onActivityResult matches: DIR_TAG refreshes the directory tab, and
	 * EXAM_TAG (or code 2) handles a finished exam.
	 */
	public static final int DIR_TAG = 1000;

	public static final int EXAM_TAG = 1001;

	/**
	 * Exam status strings; the value returned by the exam screen is stored into the detail bean as
	 * is.
	 */
	public static final String EXAM_STATUS_PASS = "1";

	public static final String EXAM_STATUS_NOPASS = "0";

	public static final String EXAM_STATUS_GRADE = "2";
	
	public static final String EXAM_STATUS_WAIT = "3";

	public static final String EXAM_STATUS_NOSUPPORT = "4";


	/**
	 * Controller and bean are built in the constructor, so they exist before any lifecycle
	 * callback or getter runs.
	 */
	public CourseDetailActivity() {
		controller = new CourseDetailController(this);
		detailBean = new CourseDetailBean();
	}

	/**
	 * Static; cleared in initEvent each time a course is opened, so a previous course's list is
	 * not reused.
	 */
	public static List<OfflineCourseChapterBean> downloadParentBeans;

	@Override
	public int getLayout() {
		return R.layout.course_activity_detail;
	}

	@Override
	protected void initView() {
		titleView = (DetailTitleView) findViewById(R.id.titleView);
		vedioView = (DetailVedioView) findViewById(R.id.vedioView);
		tabViewPager = (DetailTabViewPager) findViewById(R.id.tabViewPager);
		tabBottomView = (DetailTabBottomView) findViewById(R.id.tabBottomView);
		studyView = (DetailStudyView) findViewById(R.id.studyView);
		inputContentView = (DetailInputContentView) findViewById(R.id.inputContentView);
		examView = (DetailExamView) findViewById(R.id.examView);
	}

	public static int studyCompleted = 0;

	/**
	 * Study status codes 0 through 5, from no authorization through applied and apply-failed.
	 */
	public static final int STUDY_STATUS_NOAUTHOR = 0;

	public static final int STUDY_STATUS_NOAPPLY = 1;

	public static final int STUDY_STATUS_APPLYING = 2;

	public static final int STUDY_STATUS_REAPPLY = 3;

	public static final int STUDY_STATUS_APPLYED = 4;

	public static final int STUDY_STATUS_APPLYFAIL = 5;
	
	public static int type = 0;

	@Override
	protected void initEvent() {
		if (categoryBean != null) {
			// Shared state is reset first, then the detail bean is built before study and exam
			// status are set up, and only then are the views shown.
			VitamioPlayerLayout.isPlayVedioNow = false;
			downloadParentBeans = null;
			controller.initDetailBean();
			controller.initStudyStatus();
			controller.initCourseExamStatus();
			controller.getOnlineToOfflineStudyController().setActivity(this);
			titleView.showView();
			tabViewPager.showView();
			vedioView.setDefaultImg();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK skips all tab updates and goes straight to the base
		// class.
		if (resultCode == RESULT_OK) {
			if (requestCode == DIR_TAG) {
				tabViewPager.updateTabView(DetailDirView.class.getName());
			} else if (requestCode == 60001) {
				// The discussion tab is refreshed only when the child screen reports a new
				// comment; a null intent or false extra leaves it as is.
				if (data != null && data.getBooleanExtra("hasNewCommend", false))
					tabViewPager.updateTabView(DetailDisView.class.getName());
			} else if (requestCode == 60002) {
				if (data != null && data.getBooleanExtra("hasNewNote", false))
					tabViewPager.updateTabView(DetailNoteView.class.getName());
			} else if (requestCode == EXAM_TAG || requestCode == 2) {
				examView.backAnim();
				if (data != null) {
					// The exam button switches to the result drawable only when the exam screen
					// asks for a refresh; a missing status string keeps the bean's current value.
					if (data.getBooleanExtra(ExamPagerController.isRefreshData, false)) {
						examView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_btn_result));
						String examStatus = data.getStringExtra(ExamPagerController.examStatus);
						if(examStatus!=null)
						detailBean.setExam_status(examStatus);
					}
				}
			} else if (requestCode == 2457) {
				// Code 2457 refreshes the discussion tab only when the network is reachable.
				if (PhoneUtils.isNetworkOk(mContext))
					tabViewPager.updateTabView(DetailDisView.class.getName());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public CourseDetailBean getDetailBean() {
		return detailBean;
	}

	@Override
	public CourseDetailController getController() {
		return controller;
	}

	public DetailVedioView getVedioView() {
		return vedioView;
	}

	public DetailTabViewPager getTabViewPager() {
		return tabViewPager;
	}

	public DetailTabBottomView getTabBottomView() {
		return tabBottomView;
	}

	public DetailStudyView getStudyView() {
		return studyView;
	}

	public DetailInputContentView getInputContentView() {
		return inputContentView;
	}

	public DetailExamView getExamView() {
		return examView;
	}

	@Override
	protected void onPause() {
		vedioView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		vedioView.onResume();
		super.onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Portrait shows the surrounding views and landscape hides them, leaving the video and the
		// study view, which changeViewVisible does not touch.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			changeViewVisible(View.VISIBLE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			changeViewVisible(View.GONE);
		}
		vedioView.onConfigurationChanged(newConfig.orientation);
		super.onConfigurationChanged(newConfig);
	}

	private void changeViewVisible(int visible) {
		titleView.setVisibility(visible);
		tabViewPager.setVisibility(visible);
		tabBottomView.setVisibility(visible);
		inputContentView.setVisibility(visible);
		examView.setVisibility(visible);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns false without calling the base class, so the activity's default
		// handling does not run here; back goes to the title view instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			titleView.pressBack();
		}
		return false;
	}

	@Override
	public void continuRequest() {
		super.continuRequest();
		// After the base class resumes its pending request, study of the course is resumed through
		// the tab pager controller.
		controller.getTabPagerController().continuStudyCourse();
	}
	
	@Override
	protected void onDestroy() {
		// The static exam flag is cleared so the next detail screen does not inherit it, and
		// downloaded course documents are deleted before teardown.
		vedioView.onDestroy();
		DetailExamView.hasCourseExam = false;
		FileUtils.deleteCourseDocDownload();
		super.onDestroy();
	}
}
