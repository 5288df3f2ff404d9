/*
 * Sends the document detail screen's bottom-bar requests for publishing a comment, setting a
 * favourite, submitting a score and requesting a download. Each one builds parameters through
 * RequestParams and passes the URL, those parameters and the caller's Handler to RequestTask.task,
 * so responses reach that Handler instead of being returned. Two helpers each read one field from
 * a JSON response string and fall back to a default.
 */
package com.zxy.mlds.business.doc.controller;

import android.os.Handler;

import com.zxy.mlds.business.doc.view.DocDetailActivity;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

import org.json.JSONObject;

public class TabBottomController {

	public TabBottomController(DocDetailActivity activity) {
	}

	public void requestSendDis(String doc_id, String content, Handler sendDisHandler) { // 发送评论
		RequestTask.task(RequestTask.getUrl("doc/comment/publish"),
				RequestParams.getDocCommendPublish(doc_id, content),
				sendDisHandler);
	}

	public void requestFavourite(String doc_id, String type, Handler favouriteHandler) { // 收藏
		RequestTask.task(RequestTask.getUrl("doc/favourite"),
				RequestParams.getDocFavourite(doc_id, type), favouriteHandler);
	}

	/**
	 * Returns the integer "result" field, or 0 when the text is not valid JSON or lacks that key,
	 * so a parse failure and a literal 0 give the same value.
	 */
	public int parseResultParams(String jsonStr) {
		int result = 0;
		try {
			result = new JSONObject(jsonStr).getInt("result");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns "is_download" as text, or "0" when parsing fails or the key is absent.
	 */
	public String parseIsdownloadParams(String jsonStr) {
		String isDownload = "0";
		try {
			isDownload = new JSONObject(jsonStr).getString("is_download");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isDownload;
	}

	public void requestSendScore(String doc_id, int score, Handler sendScoreHandler) { // 发送评分
		RequestTask.task(RequestTask.getUrl("doc/score"), RequestParams.getDocScore(doc_id, score), sendScoreHandler);
	}

	public void requestDownloadDoc(String doc_id, String score, Handler sendScoreHandler) { // 下载文档
		RequestTask.task(RequestTask.getUrl("doc/downloadDoc"), RequestParams.getDownloadDoc(doc_id, score), sendScoreHandler);
	}

}
