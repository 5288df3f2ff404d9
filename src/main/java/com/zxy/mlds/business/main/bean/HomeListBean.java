/*
 * Home page payload of four lists: banners, topics (held in specialList), recommended courses and
 * recommended documents. Each list matches one cache block of HomeController.
 */
package com.zxy.mlds.business.main.bean;

import java.util.List;

public class HomeListBean {

	private List<BannerBean> bannerList;
	private List<RecommendTopicBean> specialList;
	private List<RecommendCourseBean> courseList;
	private List<RecommendDocBean> docList;

	public List<BannerBean> getBannerList() {
		return bannerList;
	}

	public List<RecommendTopicBean> getSpecialList() {
		return specialList;
	}

	public List<RecommendCourseBean> getCourseList() {
		return courseList;
	}

	public List<RecommendDocBean> getDocList() {
		return docList;
	}
}
