/*
 * Drives the main screen under Robolectric: most tests start the app through the launcher with a
 * saved user and auto-login on, wait for the home course list, then click grid cells, menu items,
 * back, pulls and connectivity broadcasts. They check which fragment is visible, the action bar
 * title, toasts, started intents and the requests the stub server recorded. Helpers read the
 * shared `main` field, so main(), or a test's own path to the main screen, must run before view,
 * title, shown, cell, settle or checkUpdate. Per-test server.answer calls replace an endpoint's
 * reply to reach failure branches such as a rejected login or an index error.
 */
package com.zxy.mlds.business.main;

import static com.zxy.mlds.business.main.StartTest.texts;
import static com.zxy.mlds.business.main.StartTest.withText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zxy.mlds.AppTest;
import com.zxy.mlds.business.course.view.CourseDetailActivity;
import com.zxy.mlds.business.doc.view.DocDetailActivity;
import com.zxy.mlds.business.topic.bean.TopicBean;
import com.zxy.mlds.business.course.view.CourseFragment;
import com.zxy.mlds.business.doc.view.AllDocFragment;
import com.zxy.mlds.business.live.view.LiveTabFragment;
import com.zxy.mlds.business.main.bean.HistoryOrgBean;
import com.zxy.mlds.business.main.controller.FragmentController;
import com.zxy.mlds.business.main.controller.LoadCheckUpdata;
import com.zxy.mlds.business.main.view.MainActivity;
import com.zxy.mlds.business.main.view.RecommendMoreActivity;
import com.zxy.mlds.business.message.view.MessageActivity;
import com.zxy.mlds.business.search.view.SearchActivity;
import com.zxy.mlds.business.topic.view.TopicDetailsActivity;
import com.zxy.mlds.business.offline.bean.upload.OfflineUploadCourseString;
import com.zxy.mlds.common.base.bean.UserBean;
import com.zxy.mlds.component.db.preferences.PreferencesDB;

public class MainScreenTest extends AppTest {
	/**
	 * The activity under test; every helper below reads it, so it must be set before they are
	 * called.
	 */
	MainActivity main;

	/**
	 * With first-open off, a saved user and auto-login on, the launcher routes straight to
	 * MainActivity, as StartTest.savedUserWithAutoLoginOpensMain checks.
	 */
	void main() throws Exception {
		PreferencesDB.getInstance().setFirstOppen(false);
		saveUser("2");
		PreferencesDB.getInstance().setIsAutoLogin(true);
		main = (MainActivity) StartTest.start();
		// homeShowsIndexInfoCachesItAndRefreshes sees the index request only after focus is given,
		// so focus comes before waiting for the course list to become visible.
		main.onWindowFocusChanged(true);
		waitFor(() -> view(R.id.rCourseView).getVisibility() == View.VISIBLE);
	}

	View view(int id) {
		return main.findViewById(id);
	}

	String title() {
		return main.getActionBarTitle().getText().toString();
	}

	/**
	 * Several fragments can sit in R.id.content because switching hides them rather than removing
	 * them, so only the unhidden one counts; returns null when all are hidden.
	 */
	Fragment shown() {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f.getId() == R.id.content && !f.isHidden()) {
				return f;
			}
		}
		return null;
	}

	/**
	 * Home grid positions: 0 to 2 show the course, document and live fragments, and 3 starts
	 * MessageActivity, as gridCellsOpenTheirModules checks.
	 */
	void cell(int i) {
		((GridView) view(R.id.home_gridview)).performItemClick(null, i, i);
	}

	/**
	 * getNextStartedActivity consumes the intent, so a second call returns the one after it; tests
	 * that still need the intent use peekNextStartedActivity first.
	 */
	static String nextName(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Advances the paused main looper 30 × 20 ms = 600 ms and calls computeScroll each step so the
	 * drawer's settle animation moves forward; used after any drawer open or close.
	 */
	void settle() {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			main.getmDrawerLayout().computeScroll();
		}
	}

	/**
	 * Runs the update check on the test thread and returns the object of the message it posts to
	 * the handler; the looper is idled so that message is delivered first, and null means nothing
	 * arrived.
	 */
	Object checkUpdate() {
		Object[] got = new Object[1];
		new LoadCheckUpdata(main, new Handler(Looper.getMainLooper(), m -> (got[0] = m.obj) != null)).run();
		shadowOf(Looper.getMainLooper()).idle();
		return got[0];
	}

	@Test
	public void loginEntryLoadsSkinUpdateUploadHeadHomeAndMessageIcon() throws Exception {
		PreferencesDB.getInstance().setFirstOppen(false);
		// The login answer carries an unread count of 2 and a skin APK URL, so entering main
		// requests the skin and lights the unread marker.
		server.answer("/mlds/user/login", "{\"status\":1,\"msg\":\"\",\"data\":{\"my_id\":\"u1\",\"name\":\"张明\",\"domain_name\":\"示例学院\","
				+ "\"unread_count\":2,\"skin_url\":\"http://learning.example/skin/a.apk\",\"skin_name\":\"a\"}}");
		// A stored upload row for this org and user makes entering main send a batch upload, which
		// the wait below expects.
		new OfflineUploadCourseString("demo", "u1", "r1", "c1", "课").save();
		Activity login = StartTest.start();
		((EditText) login.findViewById(R.id.user_org_edit)).setText("demo");
		((EditText) login.findViewById(R.id.user_account_edit)).setText("zhangsan");
		((EditText) login.findViewById(R.id.user_password_edit)).setText("123456");
		withText(login.getWindow().getDecorView(), "登录").performClick();
		main = next(login, MainActivity.class);
		main.onWindowFocusChanged(true);
		// The wait needs all three at once: the skin-failure toast, the visible course list and
		// the batch upload request.
		waitFor(() -> "皮肤加载失败".equals(ShadowToast.getTextOfLatestToast()) && view(R.id.rCourseView).getVisibility() == View.VISIBLE
				&& sent("/mlds/course/scorm/batchSavePlayInfo") != null);
		assertNotNull(sent("/skin/a.apk"));
		assertEquals(View.VISIBLE, view(R.id.common_fragment_menu_msg_hit_image).getVisibility());
		assertTrue(texts(view(R.id.menu)).contains("张明"));
		// Only one login request is recorded, so reaching main after a manual login must not send
		// an auto-login as well.
		assertEquals(1, server.requests.stream().filter(r -> r.startsWith("/mlds/user/login")).count());
		// With the version stored from the config (1.0 in the auto-login test), the check posts
		// false; storing 1.0.1 makes it post true.
		assertEquals(false, checkUpdate());
		PreferencesDB.getInstance().setServerVersion("1.0.1");
		assertEquals(true, checkUpdate());
	}

	@Test
	public void autoLoginResendsSavedUserAndStoresOrgConfig() throws Exception {
		main();
		// The auto-login request repeats the org and password that saveUser stored.
		assertTrue(sent("/mlds/user/login").matches(".*login_org=demo.*") && sent("/mlds/user/login").contains("password=123456"));
		waitFor(() -> DataSupport.findLast(HistoryOrgBean.class) != null);
		assertEquals("张明", DataSupport.findLast(UserBean.class).getName());
		// Request order is checked on the joined request list: update-date must come before
		// android-config.
		String order = server.requests.toString();
		assertTrue(order.indexOf("update-date") < order.indexOf("android-config"));
		// The update-date answer is kept in the mlds_preferences file under server_update.
		assertEquals("2024-05-01", main.getSharedPreferences("mlds_preferences", 0).getString("server_update", null));
		assertEquals("1.0", PreferencesDB.getInstance().getServerVersion());
		assertEquals("示例学院", DataSupport.findLast(HistoryOrgBean.class).getName());
		// A popup with the non-WiFi traffic warning is expected after auto-login, found through
		// the application's latest popup window.
		waitFor(() -> shadowOf(main.getApplication()).getLatestPopupWindow() != null
				&& texts(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()).contains("非WiFi网络下学习会消耗流量。"));
		// With a status 0 login answer, a fresh start shows the server's msg as a toast.
		server.answer("/mlds/user/login", "{\"status\":0,\"msg\":\"密码错误\"}");
		((MainActivity) StartTest.start()).onWindowFocusChanged(true);
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void gridCellsOpenTheirModules() throws Exception {
		main();
		GridView grid = (GridView) view(R.id.home_gridview);
		String[] titles = main.getResources().getStringArray(R.array.home_item);
		// Each of the first four adapter views shows its home_item title and a top compound
		// drawable (index 1 in left, top, right, bottom order).
		for (int i = 0; i < 4; i++) {
			TextView cell = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_title);
			assertEquals(titles[i], cell.getText().toString());
			assertNotNull(cell.getCompoundDrawables()[1]);
		}
		// The unread marker is forced visible so the test can see the messages cell hide it.
		view(R.id.common_fragment_menu_msg_hit_image).setVisibility(View.VISIBLE);
		cell(3);
		assertEquals(MessageActivity.class.getName(), nextName(main));
		assertEquals(View.INVISIBLE, view(R.id.common_fragment_menu_msg_hit_image).getVisibility());
		Class<?>[] modules = { CourseFragment.class, AllDocFragment.class, LiveTabFragment.class };
		for (int i = 0; i < 3; i++) {
			cell(i);
			assertTrue(modules[i].isInstance(shown()));
			assertEquals(titles[i], title());
		}
	}

	@Test
	public void offlineCourseCellAsksThenOpensOfflinePage() throws Exception {
		main();
		// Offline, the course cell keeps home shown and opens a confirmation window instead of
		// switching.
		net(false);
		cell(0);
		assertSame(main.getHomeFragment(), shown());
		// That window is the last entry in WindowManagerGlobal's private mViews list, the most
		// recently added view.
		List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		windows.get(windows.size() - 1).findViewById(R.id.rightBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming shows the course fragment with its third tab (child index 2) checked.
		assertTrue(((RadioButton) ((ViewGroup) shown().getView().findViewById(R.id.rgCourse)).getChildAt(2)).isChecked());
		// After back, CourseFragment's static tab position reads 0 again.
		main.onBackPressed();
		assertEquals(0, CourseFragment.fragmentPosition);
	}

	@Test
	public void fragmentControllerKeepsOneInstancePerTagHidesOthersAndTitleMenuFollow() throws Exception {
		main();
		// The menu item is fetched before any switch so its text colour can be compared before and
		// after.
		View docItem = withText(view(R.id.menu), "知识文档");
		cell(1);
		Fragment doc = shown();
		cell(0);
		// Switching from documents to courses hides both the document and home fragments, while
		// the menu fragment stays visible.
		assertTrue(doc.isHidden() && main.getHomeFragment().isHidden() && !main.getMenuFragment().isHidden());
		assertEquals("课程中心", title());
		int select = main.getResources().getColor(R.color.main_menu_select);
		assertNotEquals(select, ((TextView) docItem).getCurrentTextColor());
		docItem.performClick();
		assertSame(doc, shown());
		// The controller returns the same document instance under the tag "doc".
		assertSame(doc, FragmentController.getInstance(main, main).findFragmentByName("doc"));
		// Home, document and course give three content fragments; returning to documents adds
		// none.
		assertEquals(3, main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.content).count());
		assertEquals("知识文档", title());
		assertEquals(select, ((TextView) docItem).getCurrentTextColor());
	}

	@Test
	public void backReturnsHomeThenExitsOnSecondPressWithin3s() throws Exception {
		main();
		cell(1);
		// Back from a module returns to home and restores the organisation name as title.
		main.onBackPressed();
		assertSame(main.getHomeFragment(), shown());
		assertEquals("演示学院", title());
		// At home the first back only shows the press-again toast; the second, sent at once,
		// finishes the activity, stores exit_app true and clears FragmentController's static
		// instance.
		main.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing() && main.getSharedPreferences("mlds_preferences", 0).getBoolean("exit_app", false));
		assertNull(FragmentController.instance);
	}

	@Test
	public void sideMenuOpensSwitchesModuleClosesAndShowsUser() throws Exception {
		main();
		main.menuToggle(null);
		settle();
		assertTrue(main.getmDrawerLayout().isDrawerOpen(Gravity.LEFT));
		// While the drawer is open, the content child (index 1) is scaled to about 0.7.
		assertEquals(0.7f, main.getmDrawerLayout().getChildAt(1).getScaleX(), 0.01f);
		View menu = view(R.id.menu);
		assertTrue(texts(menu).contains("张明"));
		// The messages menu item carries a right compound drawable (index 2).
		assertNotNull(((TextView) withText(menu, "我的消息")).getCompoundDrawables()[2]);
		withText(menu, "直播课堂").performClick();
		settle();
		assertFalse(main.getmDrawerLayout().isDrawerOpen(Gravity.LEFT));
		assertTrue(shown() instanceof LiveTabFragment);
		assertEquals("直播课堂", title());
	}

	@Test
	public void networkLossShowsNetworkViewAndRegainHidesIt() throws Exception {
		main();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Activity.CONNECTIVITY_SERVICE);
		// The active network is saved so it can be restored after going offline.
		NetworkInfo on = cm.getActiveNetworkInfo();
		net(false);
		// The activity only learns of connectivity changes from this broadcast, so each change is
		// followed by one and by a looper idle.
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, view(R.id.networkView).getVisibility());
		assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(on);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, view(R.id.networkView).getVisibility());
		// Clicking the network view starts the system settings action.
		view(R.id.networkView).performClick();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void pushStartsServiceAndANewPushOpensMessages() throws Exception {
		// PushManager's static apiKey is cleared so main start sets push up again and
		// isPushEnabled reflects this test.
		ReflectionHelpers.setStaticField(PushManager.class, "apiKey", null);
		main();
		assertTrue(PushManager.isPushEnabled(main));
		Intent push = new Intent(main, MainActivity.class).putExtra("push_message", true);
		// onNewIntent is called by reflection with a copy of the intent; the push_message extra
		// routes to MessageActivity, and the same extra on a fresh start does too.
		ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ClassParameter.from(Intent.class, new Intent(push)));
		assertEquals(MessageActivity.class.getName(), nextName(main));
		assertEquals(MessageActivity.class.getName(), nextName(Robolectric.buildActivity(MainActivity.class, push).setup().get()));
	}

	/**
	 * Waits until the list shows text, then item-clicks every visible row containing it (not only
	 * the first), with position = first visible position + child index.
	 */
	static void tapItem(Activity a, String text) throws Exception {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitFor(() -> texts(lv).contains(text));
		for (int j = 0; j < lv.getChildCount(); j++) {
			if (texts(lv.getChildAt(j)).contains(text)) {
				lv.performItemClick(lv.getChildAt(j), lv.getFirstVisiblePosition() + j, 0);
			}
		}
	}

	/**
	 * A drag from y=0 down to 400 at x=50: DOWN, three MOVEs (50, 100, 400), then UP, which the
	 * tests show is enough to start a pull-to-refresh.
	 */
	static void pull(View v) {
		int[] ys = { 0, 50, 100, 400, 400 };
		for (int i = 0; i < 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 50, ys[i], 0));
		}
	}

	@Test
	public void homeShowsIndexInfoCachesItAndRefreshes() throws Exception {
		main();
		View home = main.getHomeFragment().getView();
		String shown = texts(home);
		assertTrue(shown.contains("新员工入职") && shown.contains("安全生产基础") && shown.contains("年度培训计划"));
		assertEquals(2, ((ViewPager) view(R.id.home_pager)).getAdapter().getCount());
		// With the index answer set to status 0, a new start shows the same texts and two pager
		// pages as before.
		server.answer("/mlds/sys/indexInfo", "{\"status\":0,\"msg\":\"x\"}");
		main = (MainActivity) StartTest.start();
		assertEquals(shown, texts(main.getHomeFragment().getView()));
		assertEquals(2, ((ViewPager) view(R.id.home_pager)).getAdapter().getCount());
		main.onWindowFocusChanged(true);
		waitFor(() -> sent("/mlds/sys/indexInfo") != null);
		// Recorded requests are cleared so sent() below only matches a request made by the pull.
		server.reset();
		PullToRefreshScrollView refresh = (PullToRefreshScrollView) main.getHomeFragment().getView();
		pull(refresh);
		waitFor(() -> sent("/mlds/sys/indexInfo") != null && !refresh.isRefreshing());
		server.reset();
		// Offline, a pull does not enter refreshing, shows the network toast and sends no index
		// request.
		net(false);
		pull(refresh);
		assertFalse(refresh.isRefreshing());
		assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertNull(sent("/mlds/sys/indexInfo"));
	}

	@Test
	public void threeTopicsPutTheThirdInSlotFour() throws Exception {
		main();
		// With three topics the third slot stays GONE and the third topic appears in slot four.
		assertEquals(View.GONE, view(R.id.topicThree).getVisibility());
		assertEquals("管理提升", ((TextView) view(R.id.fourTitle)).getText().toString());
		view(R.id.topicFour).performClick();
		// The topic opened is passed as a TopicBean in the serializable extra serializeEntity.
		assertEquals("管理提升", ((TopicBean) shadowOf(main).getNextStartedActivity().getSerializableExtra("serializeEntity")).getTitle());
		// a refresh whose answer has no topic list keeps the slots and the topics they open
		server.answer("/mlds/sys/indexInfo", new String(Files.readAllBytes(Paths.get("stubs/server/data/mlds/sys/indexInfo.json")), "UTF-8")
				.replaceFirst("\"specialList\":\\[.*?\\],", ""));
		// Cleared so the wait below only matches the refresh's request.
		server.requests.clear();
		PullToRefreshScrollView refresh = (PullToRefreshScrollView) main.getHomeFragment().getView();
		pull(refresh);
		waitFor(() -> sent("/mlds/sys/indexInfo") != null && !refresh.isRefreshing());
		view(R.id.topicOne).performClick();
		assertEquals("新员工入职", ((TopicBean) shadowOf(main).getNextStartedActivity().getSerializableExtra("serializeEntity")).getTitle());
	}

	@Test
	public void recommendedTopicMoreCourseAndDocOpen() throws Exception {
		main();
		view(R.id.topicOne).performClick();
		Activity topic = next(main, TopicDetailsActivity.class);
		assertTrue(texts(topic.getWindow().getDecorView()).contains("新员工入职"));
		tapItem(topic, "年度培训计划");
		// Opening the row inside topic t1 sends detailList for t1 and starts the document doc2.
		assertTrue(sent("/mlds/subject/detailList").contains("subject_id=t1"));
		assertEquals("doc2", shadowOf(topic).getNextStartedActivity().getStringExtra("doc_id"));
		view(R.id.recommendTopicTitle).findViewById(R.id.moreBtn).performClick();
		// peek leaves the intent queued, so next() below still receives it.
		assertEquals("topic_recommend", shadowOf(main).peekNextStartedActivity().getStringExtra("TAGNAME"));
		Activity more = next(main, RecommendMoreActivity.class);
		tapItem(more, "安全月");
		assertTrue(texts(next(more, TopicDetailsActivity.class).getWindow().getDecorView()).contains("安全专题"));
		((ViewGroup) view(R.id.rDocView)).getChildAt(0).performClick();
		Intent doc = shadowOf(main).getNextStartedActivity();
		assertEquals(DocDetailActivity.class.getName(), doc.getComponent().getClassName());
		assertEquals("doc1", doc.getStringExtra("doc_id"));
		((ViewGroup) view(R.id.rCourseView)).getChildAt(1).performClick();
		// The course intent appears only after the scorm category list request, so it is awaited
		// before being read.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertTrue(sent("/mlds/course/scorm/scormCategoryList").contains("course_id=c2"));
		assertEquals(CourseDetailActivity.class.getName(), nextName(main));
	}

	@Test
	public void searchRefusesEmptyKeywordAndOpensResults() throws Exception {
		main();
		main.toSerch(null);
		Activity search = next(main, SearchActivity.class);
		search.findViewById(R.id.searchBtn).performClick();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		// An empty keyword only toasts and sends no search request.
		assertNull(sent("/mlds/sys/search"));
		((EditText) search.findViewById(R.id.searchEdit)).setText(" 安全 ");
		search.findViewById(R.id.searchBtn).performClick();
		tapItem(search, "安全生产手册");
		// The keyword is sent without its leading space.
		assertTrue(sent("/mlds/sys/search").contains("keyword=安全"));
		assertEquals(DocDetailActivity.class.getName(), nextName(search));
		tapItem(search, "安全生产基础");
		// A course result fetches the course's scorm category list before opening.
		waitFor(() -> sent("/mlds/course/scorm/scormCategoryList") != null);
	}

	@Test
	public void messageOpensDetailAndLowersUnreadCount() throws Exception {
		// LocalBroadcastManager's static instance is cleared so this test starts with a fresh one.
		ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
		main();
		main.toMessage(null);
		Activity messages = next(main, MessageActivity.class);
		tapItem(messages, "新课程上线通知");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(sent("/mlds/user/messageDetail").contains("message_id=m1"));
		assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("已上线"));
		// Reading the message lowers the stored user's unread count to 1.
		assertEquals(1, DataSupport.findLast(UserBean.class).getUnread_count());
	}
}
