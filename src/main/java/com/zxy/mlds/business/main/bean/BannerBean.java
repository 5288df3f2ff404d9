/*
 * Home banner entry holding only its cover value.
 */
package com.zxy.mlds.business.main.bean;

public class BannerBean {

	private String cover;

	public String getCover() {
		return cover;
	}
}
