/*
 * LitePal row holding one courseware item's suspend data and lesson status for an org and a user,
 * identified by scromId and itemId. Only the ids and the suspend data have getters.
 */
package com.zxy.mlds.business.offline.bean.upload;

import org.litepal.crud.DataSupport;

/**
 * 课件最后播放位置(秒)
 */
public class OfflineItemList extends DataSupport {

	private String orgName;
	private String user_id;
	private String scromId;
	private String itemId;
	/**
	 * Kept as a string, so any numeric value must be parsed by the reader.
	 */
	private String suspenddata;
	private String lessonStatus;

	public OfflineItemList(String orgName, String user_id, String scromId, String itemId, String suspenddata, String lessonStatus) {
		this.orgName = orgName;
		this.user_id = user_id;
		this.scromId = scromId;
		this.itemId = itemId;
		this.suspenddata = suspenddata;
		this.lessonStatus = lessonStatus;
	}

	public String getScromId() {
		return scromId;
	}

	public String getItemId() {
		return itemId;
	}

	public String getSuspenddata() {
		return suspenddata;
	}
}
