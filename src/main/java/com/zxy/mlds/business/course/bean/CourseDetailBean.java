/*
 * Mutable holder for a course's detail state: enrolment, exam and rating flags, the ids that
 * follow-up requests need, and display fields. Its fields match those of ScormCategoryBean, except
 * that course_id and cover_url take the place of my_id and cover.
 */
package com.zxy.mlds.business.course.bean;

public class CourseDetailBean {

	/**
	 * String code that DetailExamView compares with the EXAM_STATUS constants; the exam start flag
	 * is true when it equals NOPASS, PASS or GRADE.
	 */
	private String exam_status;
	/**
	 * The detail screens compare this with CourseDetailActivity.STUDY_STATUS_APPLYED. Only that
	 * value allows studying, downloading, commenting and scroll-driven bar hiding; any other value
	 * leads to a no-permission toast.
	 */
	private int apply_status;
	private String is_scored;
	private String is_favourited;
	private String can_abandon;
	/**
	 * Read by the detail controllers on every request, so the course id sent to the server is
	 * always the value held here at that moment.
	 */
	private String course_id;
	private String name;
	private String description;
	private int completed_rate;
	private String cover_url;
	/**
	 * Copied into each offline chapter record that TabViewPagerController builds.
	 */
	private String register_id;
	private String exam_id;
	private String client_type;

	public String getExam_status() {
		return exam_status;
	}

	public void setExam_status(String exam_status) {
		this.exam_status = exam_status;
	}

	public int getApply_status() {
		return apply_status;
	}

	public void setApply_status(int apply_status) {
		this.apply_status = apply_status;
	}

	public String getIs_scored() {
		return is_scored;
	}

	public void setIs_scored(String is_scored) {
		this.is_scored = is_scored;
	}

	public String getIs_favourited() {
		return is_favourited;
	}

	public void setIs_favourited(String is_favourited) {
		this.is_favourited = is_favourited;
	}

	public void setCan_abandon(String can_abandon) {
		this.can_abandon = can_abandon;
	}

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getCompleted_rate() {
		return completed_rate;
	}

	public void setCompleted_rate(int completed_rate) {
		this.completed_rate = completed_rate;
	}

	public String getCover_url() {
		return cover_url;
	}

	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}

	public String getRegister_id() {
		return register_id;
	}

	public void setRegister_id(String register_id) {
		this.register_id = register_id;
	}

	public String getExam_id() {
		return exam_id;
	}

	public void setExam_id(String exam_id) {
		this.exam_id = exam_id;
	}

	public void setClient_type(String client_type) {
		this.client_type = client_type;
	}
}
