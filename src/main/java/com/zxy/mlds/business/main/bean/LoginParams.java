/*
 * Fixed set of login inputs passed to LoginHandler. Org, account and password must be non-empty or
 * no request is sent, while model and release go to the server as given.
 */
package com.zxy.mlds.business.main.bean;

public class LoginParams {

	private String org;
	private String account;
	private String password;
	private String model;
	private String release;

	public LoginParams(String org, String account, String password, String model, String release) {
		this.org = org;
		this.account = account;
		this.password = password;
		this.model = model;
		this.release = release;
	}

	public String getOrg() {
		return org;
	}

	public String getAccount() {
		return account;
	}

	public String getPassword() {
		return password;
	}

	public String getModel() {
		return model;
	}

	public String getRelease() {
		return release;
	}
}
