/*
 * Builds the form parameter maps for each server request. Most requests start from user(), which
 * holds the logged-in org name and user id read from ZXYApplication, and then add their own pairs
 * through put(). Login, code, verification and password requests start from an empty map instead.
 * Each call returns a fresh HashMap, so a caller may add to it.
 */
package com.zxy.mlds.component.http;

import com.zxy.mlds.business.main.ZXYApplication;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
	public static Map<String, Object> getBatchSavePlayInfo(String data) {
		return put(user(), "data", data);
	}

	public static Map<String, Object> getVerifyParams(String phone, String vcode) {
		return put(new HashMap<>(), "phone", phone, "vcode", vcode);
	}

	/**
	 * Callers pass alternating keys and values, which are added after the user fields.
	 */
	public static Map<String, Object> getCourseParams(Object... keysAndValues) {
		return put(user(), keysAndValues);
	}

	public static Map<String, Object> getDocList(String rule_id) {
		return put(user(), "rule_id", rule_id);
	}

	public static Map<String, Object> getDocDetail(String doc_id) {
		return doc(doc_id);
	}

	public static Map<String, Object> getLiveList(String menu_type) {
		return put(user(), "menu_type", menu_type);
	}

	public static Map<String, Object> getLiveDetail(String gensee_id) {
		return put(user(), "gensee_id", gensee_id);
	}

	/**
	 * Reads keysAndValues as alternating key and value. A trailing key with no value is skipped,
	 * each key must be a String, and a repeated key keeps the later value.
	 */
	private static Map<String, Object> put(Map<String, Object> map, Object... keysAndValues) {
		for (int i = 0; i + 1 < keysAndValues.length; i += 2)
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	private static Map<String, Object> user() {
		return put(new HashMap<>(), "org_name", ZXYApplication.getLogin_Org(), "user_id", ZXYApplication.getLoginUserId());
	}

	private static Map<String, Object> doc(String doc_id) {
		// For example, doc("d1") gives org_name, user_id and doc_id=d1. The comment, favourite,
		// score and discussion builders each add one more pair to it.
		return put(user(), "doc_id", doc_id);
	}

	public static Map<String, Object> get_LOGIN(String login_org, String login_name, String password, String model, String release) {
		return put(new HashMap<>(), "login_org", login_org, "login_name", login_name, "password", password, "model", model,
				"release", release);
	}

	public static Map<String, Object> get_SYS_INDEXINFO() {
		return user();
	}

	public static Map<String, Object> getCodeParams(String phone, String type) {
		return put(new HashMap<>(), "phone", phone, "type", type);
	}

	public static Map<String, Object> getFindPwdParams(String phone, String password) {
		return put(new HashMap<>(), "phone", phone, "password", password);
	}

	public static Map<String, Object> getCourseCategory() {
		return user();
	}

	public static Map<String, Object> get_Dir_DOC() {
		return user();
	}

	public static Map<String, Object> getDocCommendPublish(String doc_id, String content) {
		return put(doc(doc_id), "content", content);
	}

	public static Map<String, Object> getDocFavourite(String doc_id, String type) {
		return put(doc(doc_id), "type", type);
	}

	public static Map<String, Object> getDocScore(String doc_id, int score) {
		return put(doc(doc_id), "score", score);
	}

	public static Map<String, Object> getDownloadDoc(String doc_id, String score) {
		return put(doc(doc_id), "score", score);
	}

	public static Map<String, Object> get_Doc_Dis_List(String doc_id, int page) {
		return put(doc(doc_id), "page", page);
	}

	public static Map<String, Object> get_Doc_Dis_Replay_List(String doc_id, String comment_id, int page) {
		// Built on the discussion list map, so the result carries org_name, user_id, doc_id, page
		// and comment_id.
		return put(get_Doc_Dis_List(doc_id, page), "comment_id", comment_id);
	}

	public static Map<String, Object> getDocCommentReplay(String comment_id, String content) {
		return put(user(), "comment_id", comment_id, "content", content);
	}
}
