/*
 * Recommended topic with a cover, title, description, and course, document and browse counts. It
 * is Serializable, so an instance can travel in an Intent extra, and its fields are protected for
 * subclasses.
 */
package com.zxy.mlds.business.main.bean;

import java.io.Serializable;

public class RecommendTopicBean implements Serializable {

	protected String my_id;
	protected String cover;
	protected String description;
	protected String title;
	protected int course_count;
	protected int doc_count;
	protected int browse_count;

	public String getMy_id() {
		return my_id;
	}

	public String getCover() {
		return cover;
	}

	public String getDescription() {
		return description;
	}

	public String getTitle() {
		return title;
	}

	public int getCourse_count() {
		return course_count;
	}

	public int getDoc_count() {
		return doc_count;
	}

	public int getBrowse_count() {
		return browse_count;
	}
}
