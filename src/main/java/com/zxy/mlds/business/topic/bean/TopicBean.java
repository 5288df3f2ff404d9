/*
 * Adds setters to the fields inherited from RecommendTopicBean so a topic's id, cover, title,
 * description and course, document and browse counts can be filled in; TopicDetailsActivity reads
 * them back from the intent extra.
 */
package com.zxy.mlds.business.topic.bean;

import com.zxy.mlds.business.main.bean.RecommendTopicBean;

public class TopicBean extends RecommendTopicBean {

	public void setMy_id(String my_id) {
		this.my_id = my_id;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCourse_count(int course_count) {
		this.course_count = course_count;
	}

	public void setDoc_count(int doc_count) {
		this.doc_count = doc_count;
	}

	public void setBrowse_count(int browse_count) {
		this.browse_count = browse_count;
	}
}
