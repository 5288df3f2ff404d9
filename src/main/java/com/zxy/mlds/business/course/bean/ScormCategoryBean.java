/*
 * JSON model of a course's chapter tree from scormCategoryList: course-level fields plus list, a
 * sequence of Scorm chapters, each holding its Item sections. DetailDirView flattens chapters and
 * items into one list, and TabViewPagerController uses each item's id, type and download URL to
 * open or store that section.
 */
package com.zxy.mlds.business.course.bean;

import java.util.List;

public class ScormCategoryBean {

	private String exam_status;
	private int apply_status;
	private String is_scored;
	private String is_favourited;
	private String can_abandon;
	private String my_id;
	private String name;
	private String description;
	private int completed_rate;
	private String cover;
	private String register_id;
	private String exam_id;
	private String client_type;
	/**
	 * May be null; every caller shown checks it before iterating.
	 */
	private List<Scorm> list;

	public static class Scorm {
		private String my_id;
		private String name;
		private List<Item> items;

		public String getMy_id() {
			return my_id;
		}

		public String getName() {
			return name;
		}

		public List<Item> getItems() {
			return items;
		}
	}

	public static class Item {
		private String my_id;
		private String name;
		private String type;
		private String down_url;
		private int size;
		private String lesson_status;
		private String param_string;

		public String getMy_id() {
			return my_id;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			// Returns "" instead of null, so callers can call equals directly, for example against
			// "mp4", "mp3" or "p".
			return type == null ? "" : type;
		}

		public String getDown_url() {
			return down_url;
		}

		public int getSize() {
			return size;
		}

		public String getLesson_status() {
			// Returns "" for null. The directory view shows "" as unstudied and "completed" as
			// done, and continuStudyCourse skips past "completed" items.
			return lesson_status == null ? "" : lesson_status;
		}

		public String getParam_string() {
			return param_string;
		}
	}

	public String getExam_status() {
		return exam_status;
	}

	public int getApply_status() {
		return apply_status;
	}

	public String getIs_scored() {
		return is_scored;
	}

	public String getIs_favourited() {
		return is_favourited;
	}

	public String getCan_abandon() {
		return can_abandon;
	}

	public String getMy_id() {
		return my_id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getCompleted_rate() {
		return completed_rate;
	}

	public String getCover() {
		return cover;
	}

	public String getRegister_id() {
		return register_id;
	}

	public String getExam_id() {
		return exam_id;
	}

	public String getClient_type() {
		return client_type;
	}

	public List<Scorm> getList() {
		return list;
	}
}
