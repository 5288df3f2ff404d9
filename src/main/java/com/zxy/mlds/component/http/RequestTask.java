/*
 * Sends form requests on a new background thread and reports back through the caller's Handler.
 * task() posts and unwraps the JSON status envelope, while sourceTask() uses GET and passes the
 * raw body on. Both first send message 1 from the calling thread. The worker then sends message 3
 * on success, 7 for a status other than 1, 8 on a timeout, or 4 on any other failure.
 */
package com.zxy.mlds.component.http;

import android.app.Activity;
import android.os.Handler;

import com.zxy.mlds.common.base.bean.BaseJson;
import com.zxy.mlds.common.constant.UrlConstants;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class RequestTask {

	public static Activity currentActivity;

	public static String getUrl(String method) {
		return UrlConstants.DOMAIN_NAME + "/" + method;
	}

	public static void task(String url, Map<String, Object> params, Handler handler) {
		request(url, params, handler, true);
	}

	public static void sourceTask(String url, Map<String, Object> params, Handler handler) {
		request(url, params, handler, false);
	}

	private static void request(final String url, final Map<String, Object> params, final Handler handler, final boolean post) {
		handler.sendEmptyMessage(1);
		new Thread(() -> {
			try {
				String body = load(url, encode(params), post);
				if (!post) {
					handler.obtainMessage(3, body).sendToTarget();
					return;
				}
				JSONObject json = new JSONObject(body);
				// A status of 1 sends the data field as text. Any other status, including a
				// missing one read as 0, wraps msg in a BaseJson.
				if (json.optInt("status") == 1)
					handler.obtainMessage(3, String.valueOf(json.opt("data"))).sendToTarget();
				else
					handler.obtainMessage(7, new BaseJson(json.optString("msg"))).sendToTarget();
			} catch (SocketTimeoutException e) {
				// This catch has to come before the general one, because SocketTimeoutException is
				// itself an Exception.
				handler.obtainMessage(8, e.toString()).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
				handler.obtainMessage(4, e.toString()).sendToTarget();
			}
		}).start();
	}

	private static String encode(Map<String, Object> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		// A null map encodes to an empty string. Keys and values are URL encoded as UTF-8 and
		// joined with & in the map's iteration order.
		if (params != null)
			for (Map.Entry<String, Object> e : params.entrySet())
				sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
		return sb.toString();
	}

	private static String load(String url, String query, boolean post) throws Exception {
		// GET requests carry the query in the URL, joined with & when the URL already has a query.
		if (!post && !query.isEmpty())
			url += (url.contains("?") ? "&" : "?") + query;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		try {
			if (post) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(query.getBytes("UTF-8"));
				}
			}
			int code = conn.getResponseCode();
			// Any status outside 2xx is thrown, so it is reported as message 4.
			if (code / 100 != 2)
				throw new Exception("HTTP " + code);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;)
					bytes.write(buf, 0, n);
			}
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
