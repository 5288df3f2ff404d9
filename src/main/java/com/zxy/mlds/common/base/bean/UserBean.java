/*
 * LitePal-stored record of a logged-in user: display name and photo, login org, login name and
 * password, plus id, referer, domain, unread count and skin fields. Only login_org, login_name and
 * password have setters in this class; the other fields are only read here.
 */
package com.zxy.mlds.common.base.bean;

import org.litepal.crud.DataSupport;

public class UserBean extends DataSupport {

	private String name;
	private String head_photo;

	public String getName() {
		return name;
	}

	public String getHead_photo() {
		return head_photo;
	}

	private String login_org;
	private String login_name;
	private String password;
	private String my_id;
	private String referer;
	private String domain_name;
	private String domain_id;
	/**
	 * Being a primitive int, unread_count reads 0 when no value was ever set.
	 */
	private int unread_count;
	private String skin_url;
	private String skin_name;

	public String getLogin_org() {
		return login_org;
	}

	public void setLogin_org(String login_org) {
		this.login_org = login_org;
	}

	public String getLogin_name() {
		return login_name;
	}

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMy_id() {
		return my_id;
	}

	public String getReferer() {
		return referer;
	}

	public String getDomain_name() {
		return domain_name;
	}

	public String getDomain_id() {
		return domain_id;
	}

	public int getUnread_count() {
		return unread_count;
	}

	public String getSkin_url() {
		return skin_url;
	}

	public String getSkin_name() {
		return skin_name;
	}
}
