/*
 * Sends RequestTask's login request and logs each Handler message as its what code plus the
 * BaseJson msg or the object, waiting for two. Expected: first 1 with no object, then 3 with the
 * raw JSON; status 0 gives 7 with its msg; a non-JSON body or a refused connection gives 4 with
 * the exception.
 */
package com.zxy.mlds.component.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import android.os.Handler;
import android.os.Looper;

import com.zxy.mlds.AppTest;
import com.zxy.mlds.common.base.bean.BaseJson;

public class RequestTaskTest extends AppTest {

	private List<String> call() throws Exception {
		List<String> got = new ArrayList<>();
		RequestTask.task(RequestTask.getUrl("user/login"), RequestParams.get_LOGIN("demo", "zs", "1", "m", "r"),
				new Handler(Looper.getMainLooper(), msg -> got.add(msg.what + " "
						+ (msg.obj instanceof BaseJson ? ((BaseJson) msg.obj).getMsg() : msg.obj))));
		waitFor(() -> got.size() == 2);
		return got;
	}

	@Test
	public void whatCodesForEachKindOfAnswer() throws Exception {
		List<String> ok = call();
		assertEquals("1 null", ok.get(0));
		assertTrue(ok.get(1).startsWith("3 {\"my_id\":\"u1\""));
		assertTrue(sent("/mlds/user/login").contains("login_name=zs"));
		server.answer("/mlds/user/login", "{\"status\":0,\"msg\":\"密码错误\"}");
		assertEquals("7 密码错误", call().get(1));
		server.answer("/mlds/user/login", "<html>");
		assertTrue(call().get(1).startsWith("4 org.json.JSONException"));
		// Port 0 picks a free port, and closing the socket at once leaves nothing listening there,
		// so the proxied call is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			assertTrue(call().get(1).startsWith("4 java.net.ConnectException"));
		} finally {
			server.useAsProxy();
		}
	}
}
