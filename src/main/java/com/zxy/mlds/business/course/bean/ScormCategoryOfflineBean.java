/*
 * Holds one course's detail fields as plain get/set pairs, along with a list of
 * OfflineCourseChapterBean entries. Only the name and description getters change what was stored:
 * each returns the NODATA placeholder when the stored text is empty.
 */
package com.zxy.mlds.business.course.bean;

import com.zxy.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.zxy.mlds.common.utils.StringUtils;

import java.util.List;

public class ScormCategoryOfflineBean {

	private String exam_status;//考试状态
	private String apply_status;//报名状态
	private String is_scored;//是否评分
	private String is_favourited;//是否收藏
	private String can_abandon;//是否可以放弃
	private List<OfflineCourseChapterBean> list;
	private String course_id;//课程ID
	private String name;//课程名称
	private String description;//课程描述
	private String cover_url;//封面图url
	/**
	 * An unset completion rate reads back as 0 because the field is a primitive int.
	 */
	private int completed_rate;//课程完成度
	private String client_type;//客户端标示
	
	/**
	 * Placeholder returned by getName and getDescription. Every other getter returns its stored
	 * value unchanged, including null.
	 */
	public static final String NODATA = "暂无";
	
	public String getExam_status() {
		return exam_status;
	}
	public void setExam_status(String exam_status) {
		this.exam_status = exam_status;
	}
	public String getApply_status() {
		return apply_status;
	}
	public void setApply_status(String apply_status) {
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
	public String getCan_abandon() {
		return can_abandon;
	}
	public void setCan_abandon(String can_abandon) {
		this.can_abandon = can_abandon;
	}
	public List<OfflineCourseChapterBean> getList() {
		return list;
	}
	public void setList(List<OfflineCourseChapterBean> list) {
		this.list = list;
	}
	public String getCourse_id() {
		return course_id;
	}
	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}
	/**
	 * The empty check goes through StringUtils.isEmpty, so an empty name reads back as NODATA
	 * while the field still holds whatever setName stored.
	 */
	public String getName() {
		return StringUtils.isEmpty(name) ? NODATA : name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return StringUtils.isEmpty(description) ? NODATA : description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCover_url() {
		return cover_url;
	}
	public void setCover_url(String cover_url) {
		this.cover_url = cover_url;
	}
	public int getCompleted_rate() {
		return completed_rate;
	}
	public void setCompleted_rate(int completed_rate) {
		this.completed_rate = completed_rate;
	}
	public String getClient_type() {
		return client_type;
	}
	public void setClient_type(String client_type) {
		this.client_type = client_type;
	}
	
}
