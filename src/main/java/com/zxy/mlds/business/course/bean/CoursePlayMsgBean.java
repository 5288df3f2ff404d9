/*
 * Play position and total time from the getPlayInfo reply, parsed by
 * TabBottomController.parseCoursePlayBean.
 */
package com.zxy.mlds.business.course.bean;

public class CoursePlayMsgBean {

	private String lesson_location;
	private String total_time;

	public String getLessonLocation() {
		return lesson_location;
	}

	public String getTotalTime() {
		return total_time;
	}
}
