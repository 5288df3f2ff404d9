/*
 * Read-only holder for one course list entry, filled from list JSON (CourseListController sets it
 * as the dao's JSON bean) and read by the course adapters.
 */
package com.zxy.mlds.business.course.bean;

public class CourseBean {

	private String my_id;
	private String name;
	private String cover;
	private String description;
	private int browse_count;
	private int completed_rate;
	/**
	 * Compared with "3" by MyCourseAdapter to choose its info text.
	 */
	private String release_status;

	public String getMy_id() {
		return my_id;
	}

	public String getName() {
		return name;
	}

	public String getCover() {
		return cover;
	}

	public String getDescription() {
		return description;
	}

	public int getBrowse_count() {
		return browse_count;
	}

	public int getCompleted_rate() {
		return completed_rate;
	}

	public String getRelease_status() {
		return release_status;
	}
}
