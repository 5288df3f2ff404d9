/*
 * LitePal row for one pending study record. toUploadMap turns it into the flat string map that
 * OfflineBatchRunnable serializes into the batch upload.
 */
package com.zxy.mlds.business.offline.bean.upload;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 一次离线学习记录，待上传
 */
public class OfflineUploadSectionString extends DataSupport {

	/**
	 * LitePal fills this with the row id, which is used to delete the row after upload.
	 */
	private long id;
	private String orgName;
	private String user_id;
	private String courseId;
	private String sessionTime;
	private String scormItemId;
	private String lessonStatus;
	private String lessonLocation;
	private String scormId;
	private String studyTime;
	private String suspendData;

	public OfflineUploadSectionString(String orgName, String user_id, String courseId, String sessionTime, String scormItemId,
			String lessonStatus, String lessonLocation, String scormId, String studyTime, String suspendData) {
		this.orgName = orgName;
		this.user_id = user_id;
		this.courseId = courseId;
		this.sessionTime = sessionTime;
		this.scormItemId = scormItemId;
		this.lessonStatus = lessonStatus;
		this.lessonLocation = lessonLocation;
		this.scormId = scormId;
		this.studyTime = studyTime;
		this.suspendData = suspendData;
	}

	public long getId() {
		return id;
	}

	public String getCourseId() {
		return courseId;
	}

	public String getStudyTime() {
		return studyTime;
	}

	/**
	 * register_id comes from the caller because it is stored on the course row. Keys use
	 * snake_case while the fields are camelCase, and a null field becomes a null value, which
	 * HashMap allows.
	 */
	public Map<String, String> toUploadMap(String registerId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("course_id", courseId);
		map.put("register_id", registerId);
		map.put("scorm_id", scormId);
		map.put("item_id", scormItemId);
		map.put("lesson_status", lessonStatus);
		map.put("lesson_location", lessonLocation);
		map.put("suspend_data", suspendData);
		map.put("session_time", sessionTime);
		map.put("study_time", studyTime);
		return map;
	}
}
