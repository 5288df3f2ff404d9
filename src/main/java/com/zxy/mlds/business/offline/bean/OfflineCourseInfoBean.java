/*
 * LitePal row that holds a downloaded course's org, user, course id and name. The constructor sets
 * all four, and only course id and name have getters.
 */
package com.zxy.mlds.business.offline.bean;

import org.litepal.crud.DataSupport;

/**
 * 已下载课程
 */
public class OfflineCourseInfoBean extends DataSupport {

	private String orgName;
	private String user_id;
	private String course_id;
	private String name;

	public OfflineCourseInfoBean(String orgName, String user_id, String course_id, String name) {
		this.orgName = orgName;
		this.user_id = user_id;
		this.course_id = course_id;
		this.name = name;
	}

	public String getCourse_id() {
		return course_id;
	}

	public String getName() {
		return name;
	}
}
