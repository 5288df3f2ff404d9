/*
 * LitePal row that ties a document id and title to a local file name for one org and one user.
 * OffineDao deletes these rows by org, user, doc_id and titleName together.
 */
package com.zxy.mlds.business.offline.bean;

import org.litepal.crud.DataSupport;

/**
 * 文档文件记录，realyDownload为"0"时是缓存，"1"时是下载
 */
public class OfflineDocInfoBean extends DataSupport {

	private String orgName;
	private String user_id;
	private String doc_id;
	private String titleName;
	private String fileName;
	private String realyDownload;

	public OfflineDocInfoBean(String orgName, String user_id, String doc_id, String titleName, String fileName, String realyDownload) {
		this.orgName = orgName;
		this.user_id = user_id;
		this.doc_id = doc_id;
		this.titleName = titleName;
		this.fileName = fileName;
		this.realyDownload = realyDownload;
	}

	public String getDoc_id() {
		return doc_id;
	}

	public String getTitleName() {
		return titleName;
	}

	public String getFileName() {
		return fileName;
	}
}
