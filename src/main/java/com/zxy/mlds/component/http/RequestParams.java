package com.zxy.mlds.component.http;

import com.zxy.mlds.business.main.ZXYApplication;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
	public static Map<String, Object> getBatchSavePlayInfo(String data) {
		Map<String, Object> map = user();
		map.put("data", data);
		return map;
	}

	public static Map<String, Object> getVerifyParams(String phone, String vcode) {
		Map<String, Object> map = new HashMap<>();
		map.put("phone", phone);
		map.put("vcode", vcode);
		return map;
	}

	public static Map<String, Object> getCourseParams(Object... keysAndValues) {
		Map<String, Object> map = user();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2)
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}

	public static Map<String, Object> getDocList(String rule_id) {
		Map<String, Object> map = user();
		map.put("rule_id", rule_id);
		return map;
	}

	public static Map<String, Object> getDocDetail(String doc_id) {
		return doc(doc_id);
	}

	public static Map<String, Object> getLiveList(String menu_type) {
		Map<String, Object> map = user();
		map.put("menu_type", menu_type);
		return map;
	}

	public static Map<String, Object> getLiveDetail(String gensee_id) {
		Map<String, Object> map = user();
		map.put("gensee_id", gensee_id);
		return map;
	}

	private static Map<String, Object> user() {
		Map<String, Object> map = new HashMap<>();
		map.put("org_name", ZXYApplication.getLogin_Org());
		map.put("user_id", ZXYApplication.getUserId_2());
		return map;
	}

	private static Map<String, Object> doc(String doc_id) {
		Map<String, Object> map = user();
		map.put("doc_id", doc_id);
		return map;
	}

	public static Map<String, Object> get_LOGIN(String login_org, String login_name, String password, String model, String release) {
		Map<String, Object> map = new HashMap<>();
		map.put("login_org", login_org);
		map.put("login_name", login_name);
		map.put("password", password);
		map.put("model", model);
		map.put("release", release);
		return map;
	}

	public static Map<String, Object> get_SYS_INDEXINFO() {
		return user();
	}

	public static Map<String, Object> getCodeParams(String phone, String type) {
		Map<String, Object> map = new HashMap<>();
		map.put("phone", phone);
		map.put("type", type);
		return map;
	}

	public static Map<String, Object> getFindPwdParams(String phone, String password) {
		Map<String, Object> map = new HashMap<>();
		map.put("phone", phone);
		map.put("password", password);
		return map;
	}

	public static Map<String, Object> getCourseCategory() {
		return user();
	}

	public static Map<String, Object> get_Dir_DOC() {
		return user();
	}

	public static Map<String, Object> getDocCommendPublish(String doc_id, String content) {
		Map<String, Object> map = doc(doc_id);
		map.put("content", content);
		return map;
	}

	public static Map<String, Object> getDocFavourite(String doc_id, String type) {
		Map<String, Object> map = doc(doc_id);
		map.put("type", type);
		return map;
	}

	public static Map<String, Object> getDocScore(String doc_id, int score) {
		Map<String, Object> map = doc(doc_id);
		map.put("score", score);
		return map;
	}

	public static Map<String, Object> getDownloadDoc(String doc_id, String score) {
		Map<String, Object> map = doc(doc_id);
		map.put("score", score);
		return map;
	}

	public static Map<String, Object> get_Doc_Dis_List(String doc_id, int page) {
		Map<String, Object> map = doc(doc_id);
		map.put("page", page);
		return map;
	}

	public static Map<String, Object> get_Doc_Dis_Replay_List(String doc_id, String comment_id, int page) {
		Map<String, Object> map = get_Doc_Dis_List(doc_id, page);
		map.put("comment_id", comment_id);
		return map;
	}

	public static Map<String, Object> getDocCommentReplay(String comment_id, String content) {
		Map<String, Object> map = user();
		map.put("comment_id", comment_id);
		map.put("content", content);
		return map;
	}
}
