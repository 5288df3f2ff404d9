/*
 * LitePal row for one downloaded section. It holds the download URL, size, launch parameters,
 * lesson status and both local paths. Every field except cryptState and isStudy is fixed by the
 * constructor; those two can be changed through setters.
 */
package com.zxy.mlds.business.offline.bean;

import org.litepal.crud.DataSupport;

/**
 * 已下载课程的节，cryptState为decrypt(明文savelocalUrl)或encrypt(密文savelocalUrlEncrpit)
 */
public class OfflineCourseSectionBean extends DataSupport {

	private String orgName;
	private String user_id;
	private String course_id;
	private String parent_id;
	private String child_id;
	private String name;
	private String type;
	/**
	 * Stored as an int, so sizes are limited to Integer.MAX_VALUE.
	 */
	private int size;
	private String down_url;
	private String param_string;
	private String lesson_status;
	private String savelocalUrl;
	private String savelocalUrlEncrpit;
	/**
	 * Every new row starts in the decrypt state; only setCryptState changes it.
	 */
	private String cryptState = "decrypt";
	/**
	 * Starts as an empty string, not null, until setIsStudy is called.
	 */
	private String isStudy = "";

	public OfflineCourseSectionBean(String orgName, String user_id, String course_id, String parent_id, String child_id, String name,
			String type, int size, String down_url, String param_string, String lesson_status, String savelocalUrl, String savelocalUrlEncrpit) {
		this.orgName = orgName;
		this.user_id = user_id;
		this.course_id = course_id;
		this.parent_id = parent_id;
		this.child_id = child_id;
		this.name = name;
		this.type = type;
		this.size = size;
		this.down_url = down_url;
		this.param_string = param_string;
		this.lesson_status = lesson_status;
		this.savelocalUrl = savelocalUrl;
		this.savelocalUrlEncrpit = savelocalUrlEncrpit;
	}

	public String getChild_id() {
		return child_id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public int getSize() {
		return size;
	}

	public String getDown_url() {
		return down_url;
	}

	public String getParam_string() {
		return param_string;
	}

	public String getLesson_status() {
		return lesson_status;
	}

	public String getSavelocalUrl() {
		return savelocalUrl;
	}

	public String getSavelocalUrlEncrpit() {
		return savelocalUrlEncrpit;
	}

	public String getCryptState() {
		return cryptState;
	}

	public void setCryptState(String cryptState) {
		this.cryptState = cryptState;
	}

	public String getIsStudy() {
		return isStudy;
	}

	public void setIsStudy(String isStudy) {
		this.isStudy = isStudy;
	}
}
