/*
 * LitePal-stored organisation with a name and its murl, read-only here.
 */
package com.zxy.mlds.business.main.bean;

import org.litepal.crud.DataSupport;

public class OrgBean extends DataSupport {

	private String name;
	private String murl;

	public String getName() {
		return name;
	}

	public String getMurl() {
		return murl;
	}
}
