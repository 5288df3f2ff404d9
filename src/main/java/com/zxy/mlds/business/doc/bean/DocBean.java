/*
 * Holds one document for the hot and newest lists. It has no setters; DocBFragment passes the
 * class to its list DAO as the JSON bean type.
 */
package com.zxy.mlds.business.doc.bean;

public class DocBean {
	private String my_id;
	private String name;
	private String description;
	private String type;
	private String cover;
	private float composite_avg_score;
	private int browse_count;

	public String getMy_id() {
		return my_id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Unlike the other getters, a missing type comes back as an empty string instead of null.
	 */
	public String getType() {
		return type == null ? "" : type;
	}

	public String getCover() {
		return cover;
	}

	public float getComposite_avg_score() {
		return composite_avg_score;
	}

	public int getBrowse_count() {
		return browse_count;
	}
}
