/*
 * Drives the course detail screen by owning the controllers for the tab pager, the bottom tab bar,
 * online-to-offline study and the course exam pager. It fills the activity's detail bean from the
 * static CourseDetailActivity.categoryBean. initDetailBean has to run before initStudyStatus and
 * initCourseExamStatus, because both of them read apply and exam status from that bean. Those two
 * methods then pick which views the activity shows, falling back to the study view with status 0
 * when anything throws.
 */
package com.zxy.mlds.business.course.controller;

import com.zxy.mlds.business.course.view.CourseDetailActivity;
import com.zxy.mlds.business.course.view.DetailExamView;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.activity.SimpleActivity;
import com.zxy.mlds.common.base.model.dislayout.DisControllerImpl;
import com.zxy.mlds.common.base.model.exam.ExamPagerController;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.common.utils.StringUtils;

public class CourseDetailController implements SimpleActivity.SubDisControllerImpl{

	private CourseDetailActivity activity;
	
	private TabViewPagerController tabPagerController;

	private TabBottomController tabBottomController;

	private CourseOnlineToOfflineStudyController onlineToOfflineStudyController;
	
	private ExamPagerController pagerController;
		
	public CourseDetailController(CourseDetailActivity activity) {
		this.activity = activity;
		this.tabPagerController = new TabViewPagerController(activity);
		this.tabBottomController = new TabBottomController(activity);
		// tabBottomController is built on the line above because it is passed in here; swapping
		// the two assignments would pass null.
		this.onlineToOfflineStudyController = new CourseOnlineToOfflineStudyController(tabBottomController);
		this.pagerController = new ExamPagerController(activity,"course_exam");
	}

	public TabViewPagerController getTabPagerController() {
		return tabPagerController;
	}

	public TabBottomController getTabBottomController() {
		return tabBottomController;
	}

	public CourseOnlineToOfflineStudyController getOnlineToOfflineStudyController() {
		return onlineToOfflineStudyController;
	}
	
	public ExamPagerController getPagerController() {
		return pagerController;
	}

	/**
	 * 将数据装入模型
	 */
	public void initDetailBean() {
		// Each field is copied from the static categoryBean, which must already be set. The
		// category's my_id becomes the course id and its cover becomes cover_url.
		activity.getDetailBean().setExam_status(CourseDetailActivity.categoryBean.getExam_status());
		activity.getDetailBean().setApply_status(CourseDetailActivity.categoryBean.getApply_status());
		activity.getDetailBean().setIs_scored(CourseDetailActivity.categoryBean.getIs_scored());
		activity.getDetailBean().setIs_favourited(CourseDetailActivity.categoryBean.getIs_favourited());
		activity.getDetailBean().setCan_abandon(CourseDetailActivity.categoryBean.getCan_abandon());
		activity.getDetailBean().setCourse_id(CourseDetailActivity.categoryBean.getMy_id());
		activity.getDetailBean().setName(CourseDetailActivity.categoryBean.getName());
		activity.getDetailBean().setDescription(CourseDetailActivity.categoryBean.getDescription());
		activity.getDetailBean().setCompleted_rate(CourseDetailActivity.categoryBean.getCompleted_rate());
		activity.getDetailBean().setCover_url(CourseDetailActivity.categoryBean.getCover());
		activity.getDetailBean().setRegister_id(CourseDetailActivity.categoryBean.getRegister_id());
		activity.getDetailBean().setExam_id(CourseDetailActivity.categoryBean.getExam_id());
		activity.getDetailBean().setClient_type(CourseDetailActivity.categoryBean.getClient_type());
		// Publishes the copied completion rate in the static CourseDetailActivity.studyCompleted.
		CourseDetailActivity.studyCompleted = activity.getDetailBean().getCompleted_rate();
	}
	
	public void initStudyStatus(){
		try {
			// Apply status is an int here. The four non-applied states each pass their own value
			// to the study view, the applied state shows the bottom tabs and the exam view, and
			// any other value shows the study view with 0.
			int status = activity.getDetailBean().getApply_status();
			switch (status) {
				case CourseDetailActivity.STUDY_STATUS_NOAUTHOR:
				case CourseDetailActivity.STUDY_STATUS_NOAPPLY:
				case CourseDetailActivity.STUDY_STATUS_APPLYING:
				case CourseDetailActivity.STUDY_STATUS_REAPPLY:
					activity.getStudyView().showView(status);
					break;
				case CourseDetailActivity.STUDY_STATUS_APPLYED:
					activity.getTabBottomView().showView();
					activity.getExamView().showView();
					break;
				default:
					activity.getStudyView().showView(0);
					break;
			}
		} catch (Exception e) {
			// Any exception from the lookups ends in the same study view state as an unknown
			// status.
			e.printStackTrace();
			activity.getStudyView().showView(0);
		}
	}
	
	public void initCourseExamStatus(){
		try {
			String exam_id = activity.getDetailBean().getExam_id();
			// With no exam id the static hasCourseExam flag is cleared. When an exam id exists but
			// the course is not in the applied state, the flag and the exam view are left as they
			// were.
			if (StringUtils.isEmpty(exam_id)) {
				DetailExamView.hasCourseExam = false;
			}else {
				// A null exam_status throws on the equals calls below, and the catch turns that
				// into the status-0 study view.
				String exam_status = activity.getDetailBean().getExam_status(); 
				if (activity.getDetailBean().getApply_status() == CourseDetailActivity.STUDY_STATUS_APPLYED) {
					// 显示参加考试或查看结果
					if (exam_status.equals(CourseDetailActivity.EXAM_STATUS_WAIT)) {
						DetailExamView.hasCourseExam = true;
						activity.getExamView().setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_btn_exam));
						activity.getExamView().showView();
					}else{
						// The no-pass, pass and grade states show the result button. Any other
						// state shows the take-exam button, the same as the wait state.
						if (exam_status.equals(CourseDetailActivity.EXAM_STATUS_NOPASS)
								|| exam_status.equals(CourseDetailActivity.EXAM_STATUS_PASS) 
								|| exam_status.equals(CourseDetailActivity.EXAM_STATUS_GRADE)) {
							// 查看结果
							DetailExamView.hasCourseExam = true;
							activity.getExamView().setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_btn_result));
							activity.getExamView().showView();
						}else{
							DetailExamView.hasCourseExam = true;
							activity.getExamView().setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_btn_exam));
							activity.getExamView().showView();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.getStudyView().showView(0);
		}
	}
	
	/**
	 * The tab pager controller is what SimpleActivity receives as this screen's display
	 * controller.
	 */
	@Override
	public DisControllerImpl getDisControllerImpl() {
		return this.tabPagerController;
	}
	
}
