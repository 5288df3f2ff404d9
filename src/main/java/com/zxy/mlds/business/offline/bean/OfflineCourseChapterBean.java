/*
 * LitePal row for one downloaded chapter, tied to its course by course_id and stored with an org
 * and a user. All fields are set in the constructor, and there are no setters.
 */
package com.zxy.mlds.business.offline.bean;

import org.litepal.crud.DataSupport;

/**
 * 已下载课程的章(scorm)，parent_id为scorm id
 */
public class OfflineCourseChapterBean extends DataSupport {

	private String orgName;
	private String user_id;
	private String course_id;
	private String parent_id;
	private String registerId;
	private String name;

	public OfflineCourseChapterBean(String orgName, String user_id, String course_id, String parent_id, String registerId, String name) {
		this.orgName = orgName;
		this.user_id = user_id;
		this.course_id = course_id;
		this.parent_id = parent_id;
		this.registerId = registerId;
		this.name = name;
	}

	public String getCourse_id() {
		return course_id;
	}

	public String getParent_id() {
		return parent_id;
	}

	public String getRegisterId() {
		return registerId;
	}

	public String getName() {
		return name;
	}
}
