/*
 * Detail of one live session. The name titles the screen, the description fills the not-started
 * panel, and domain, number and join_pwd configure the Gensee join.
 */
package com.zxy.mlds.business.live.bean;

public class LiveDetailBean {
	private String name;
	private String description;
	private String domain;
	private String number;
	private String join_pwd;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getDomain() {
		return domain;
	}

	public String getNumber() {
		return number;
	}

	public String getJoin_pwd() {
		return join_pwd;
	}
}
