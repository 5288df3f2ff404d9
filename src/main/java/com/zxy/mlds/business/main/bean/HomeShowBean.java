/*
 * Home grid tile: a title and the drawable resource name that HomeGridAdapter resolves into its
 * icon.
 */
package com.zxy.mlds.business.main.bean;

public class HomeShowBean {

	private String title;
	private String image;

	public HomeShowBean(String title, String image) {
		this.title = title;
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}
}
