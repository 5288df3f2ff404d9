/*
 * Caches the home page blocks in the "home_carch" SharedPreferences file, one key per block:
 * banner, topic, course and doc. Each save serialises the whole list with Gson and replaces the
 * previous block, and each get parses it back into the given type.
 */
package com.zxy.mlds.business.main.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zxy.mlds.business.main.bean.BannerBean;
import com.zxy.mlds.business.main.bean.RecommendCourseBean;
import com.zxy.mlds.business.main.bean.RecommendDocBean;
import com.zxy.mlds.business.main.bean.RecommendTopicBean;
import com.zxy.mlds.business.main.view.MainActivity;
import com.zxy.mlds.common.utils.JsonUtils;

import java.util.List;

// 首页数据的本地缓存，每块数据存为一段JSON，没有缓存时返回null
public class HomeController {

	private SharedPreferences carch;

	public HomeController(MainActivity activity) {
		carch = activity.getSharedPreferences("home_carch", Context.MODE_PRIVATE);
	}

	public List<BannerBean> getBanners() {
		return find("banner", BannerBean.class);
	}

	public List<RecommendTopicBean> getRecommendTopic() {
		return find("topic", RecommendTopicBean.class);
	}

	public List<RecommendCourseBean> getRecommendCourse() {
		return find("course", RecommendCourseBean.class);
	}

	public List<RecommendDocBean> getRecommendDoc() {
		return find("doc", RecommendDocBean.class);
	}

	public void saveBanners(List<BannerBean> list) {
		save("banner", list);
	}

	public void saveRecommendTopic(List<RecommendTopicBean> list) {
		save("topic", list);
	}

	public void saveRecommendCourse(List<RecommendCourseBean> list) {
		save("course", list);
	}

	public void saveRecommendDoc(List<RecommendDocBean> list) {
		save("doc", list);
	}

	private <T> List<T> find(String key, Class<T> clazz) {
		String json = carch.getString(key, null);
		// A key with no stored value returns null rather than an empty list, so callers must check
		// before iterating.
		return json == null ? null : JsonUtils.parseToObjectList(json, clazz);
	}

	private void save(String key, List<?> list) {
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a later find sees the new value immediately.
		carch.edit().putString(key, new Gson().toJson(list)).apply();
	}
}
