/*
 * LitePal row that links a course id to its register id for one org and one user.
 * OfflineBatchRunnable reads it to fill register_id in uploaded records and deletes it by id after
 * a successful upload.
 */
package com.zxy.mlds.business.offline.bean.upload;

import org.litepal.crud.DataSupport;

/**
 * 有待上传的离线学习记录的课程
 */
public class OfflineUploadCourseString extends DataSupport {

	/**
	 * LitePal fills this with the row id, which the delete calls use.
	 */
	private long id;
	private String orgName;
	private String userId;
	private String registerId;
	private String courseId;
	private String courseName;

	public OfflineUploadCourseString(String orgName, String userId, String registerId, String courseId, String courseName) {
		this.orgName = orgName;
		this.userId = userId;
		this.registerId = registerId;
		this.courseId = courseId;
		this.courseName = courseName;
	}

	public long getId() {
		return id;
	}

	public String getRegisterId() {
		return registerId;
	}

	public String getCourseId() {
		return courseId;
	}
}
