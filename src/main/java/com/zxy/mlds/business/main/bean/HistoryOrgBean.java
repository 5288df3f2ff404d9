/*
 * LitePal-stored record of an organisation used at login. Callers set the name, murl and creation
 * time, and storage assigns the id.
 */
package com.zxy.mlds.business.main.bean;

import org.litepal.crud.DataSupport;

public class HistoryOrgBean extends DataSupport {

	private long id;
	private String name;
	private String murl;
	private long createTime;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMurl(String murl) {
		this.murl = murl;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
