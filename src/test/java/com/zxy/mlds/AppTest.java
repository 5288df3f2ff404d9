package com.zxy.mlds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.common.base.bean.UserBean;
import com.zxy.mlds.common.utils.JsonUtils;

import stubserver.StubServer;

/** Runs the app in Robolectric against the server stand-in, reached as the JVM's http proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = new StubServer(new File("stubs/server/data"), 0);
			server.useAsProxy();
		}
	}

	@Before
	public void clearServer() {
		server.reset();
		ZXYApplication.org_name = ZXYApplication.user_id = null;
	}

	/** Runs the main looper until the condition holds (requests answer on other threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
		}
		fail("timed out waiting");
	}

	/** The parameters of the last request to path, or null. */
	public static String sent(String path) {
		String found = null;
		synchronized (server.requests) {
			for (String r : server.requests) {
				if (r.startsWith(path + "?")) {
					found = r.substring(path.length() + 1);
				}
			}
		}
		return found;
	}

	/** Takes the network away, or gives back the one taken. */
	public static void net(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		online = on ? online : cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(on ? online : null);
	}

	private static NetworkInfo online;

	/** How many requests went to path. */
	public static int count(String path) {
		return (int) server.requests.stream().filter(r -> r.startsWith(path + "?")).count();
	}

	/** Waits for from to start an activity, checks it is a cls, and sets it up. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** Saves the signed-in user the way a login leaves it. */
	public static UserBean saveUser(String domainId) {
		UserBean user = JsonUtils.parseToObjectBean("{\"my_id\":\"u1\",\"domain_id\":\"" + domainId
				+ "\",\"domain_name\":\"演示学院\",\"name\":\"张三\",\"unread_count\":2}", UserBean.class);
		user.setLogin_org("demo");
		user.setLogin_name("zhangsan");
		user.setPassword("123456");
		user.save();
		return DataSupport.findLast(UserBean.class);
	}
}
