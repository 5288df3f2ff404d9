/*
 * Row of the live list, filled from JSON. LiveAdapter shows the name, cover and times, and my_id
 * becomes the gensee_id extra for the detail screen.
 */
package com.zxy.mlds.business.live.bean;

public class LiveBean {
	private String my_id;
	private String name;
	private String cover;
	private String start_time;
	private String end_time;

	public String getMy_id() {
		return my_id;
	}

	public String getName() {
		return name;
	}

	public String getCover() {
		return cover;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}
}
