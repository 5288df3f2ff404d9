/*
 * Sends every pending study record of the logged-in org and user in one request, each with the
 * register id of its course added. Both lists are loaded before sending and captured by the reply
 * handler. After success, it deletes exactly the rows that were sent, so rows added meanwhile are
 * kept. The handler runs on the main looper.
 */
package com.zxy.mlds.business.offline.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.business.offline.bean.upload.OfflineUploadCourseString;
import com.zxy.mlds.business.offline.bean.upload.OfflineUploadSectionString;
import com.zxy.mlds.common.constant.UrlConstants;
import com.zxy.mlds.common.utils.StringUtils;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 离线数据上传：上传当前机构和用户的离线学习记录，服务器接收后删除，失败时保留
 */
public class OfflineBatchRunnable {

	public void batchData(Context context) {
		String org = ZXYApplication.getLogin_Org();
		String user = ZXYApplication.getLoginUserId();
		// Without a logged-in org and user, nothing is queried or sent.
		if (StringUtils.isEmpty(org) || StringUtils.isEmpty(user)) {
			return;
		}
		final List<OfflineUploadCourseString> courses = DataSupport.where("orgName = ? and userId = ?", org, user)
				.find(OfflineUploadCourseString.class);
		final List<OfflineUploadSectionString> sections = DataSupport.where("orgName = ? and user_id = ?", org, user)
				.find(OfflineUploadSectionString.class);
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (OfflineUploadSectionString section : sections) {
			// A section whose course has no row is sent with an empty register_id; if several
			// course rows match, the last one wins.
			String registerId = "";
			for (OfflineUploadCourseString course : courses) {
				if (course.getCourseId().equals(section.getCourseId())) {
					registerId = course.getRegisterId();
				}
			}
			data.add(section.toUploadMap(registerId));
		}
		// The request is sent even when no sections exist, carrying an empty JSON array.
		RequestTask.task(RequestTask.getUrl(UrlConstants.METHOD_COURSE_SCORM_BATCHSAVEPLAYINFO),
				RequestParams.getBatchSavePlayInfo(new Gson().toJson(data)), new Handler(Looper.getMainLooper(), new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						// Only message 3 deletes rows; any other reply leaves every row in place
						// for a later upload.
						if (msg.what == 3) {
							for (OfflineUploadSectionString section : sections) {
								DataSupport.delete(OfflineUploadSectionString.class, section.getId());
							}
							for (OfflineUploadCourseString course : courses) {
								DataSupport.delete(OfflineUploadCourseString.class, course.getId());
							}
						}
						return true;
					}
				}));
	}
}
