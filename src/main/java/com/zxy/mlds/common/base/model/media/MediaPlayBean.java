/*
 * Serializable courseware data carried to a player through the intent extra "serializeEntity". It
 * holds course and item identifiers, where and how to load the media, its title, and study state,
 * mostly as strings. Players read the media location and title and resume from suspenddata.
 * VitamioPlayerActivity writes vedioTime once the media length is known.
 */
package com.zxy.mlds.common.base.model.media;

import java.io.Serializable;

/**
 * 交给播放页面的课件数据，suspenddata、vedioTime单位为秒
 */
public class MediaPlayBean implements Serializable {

	/**
	 * Fixed, so instances serialized into an intent keep deserializing while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String course_id;
	private String registerId;
	private String scorm_id;
	private String item_id;
	/**
	 * Media location: a URL for the web and video players, and a local file path for PDFActivity.
	 */
	private String mideaUrl;
	private String mediaTitle;
	/**
	 * Compared with VitamioPlayerLayout.MP3TYPE to switch the player into audio mode.
	 */
	private String urlType;
	private String time;
	private int mediaSize;
	private String lesson_status;
	/**
	 * Resume position in seconds, parsed as a float; for example "12.5" resumes at 12500 ms.
	 */
	private String suspenddata;
	/**
	 * Seconds studied earlier, added to the session's studyTime by VideoActivity.getStudyProgress;
	 * an empty value counts as zero.
	 */
	private String totalTime;
	/**
	 * Media length in whole seconds, set from the player's duration; for example 95400 ms gives
	 * "95".
	 */
	private String vedioTime;

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getRegisterId() {
		return registerId;
	}

	public void setRegisterId(String registerId) {
		this.registerId = registerId;
	}

	public String getScorm_id() {
		return scorm_id;
	}

	public void setScorm_id(String scorm_id) {
		this.scorm_id = scorm_id;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getMideaUrl() {
		return mideaUrl;
	}

	public void setMideaUrl(String mideaUrl) {
		this.mideaUrl = mideaUrl;
	}

	public String getMediaTitle() {
		return mediaTitle;
	}

	public void setMediaTitle(String mediaTitle) {
		this.mediaTitle = mediaTitle;
	}

	public String getUrlType() {
		return urlType;
	}

	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setMediaSize(int mediaSize) {
		this.mediaSize = mediaSize;
	}

	public String getLesson_status() {
		return lesson_status;
	}

	public void setLesson_status(String lesson_status) {
		this.lesson_status = lesson_status;
	}

	public String getSuspenddata() {
		return suspenddata;
	}

	public void setSuspenddata(String suspenddata) {
		this.suspenddata = suspenddata;
	}

	public String getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}

	public String getVedioTime() {
		return vedioTime;
	}

	public void setVedioTime(String vedioTime) {
		this.vedioTime = vedioTime;
	}
}
