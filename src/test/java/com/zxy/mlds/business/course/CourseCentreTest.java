/*
 * Robolectric tests of the course centre, reached from the main screen's first grid cell and run
 * against the stub server. They cover the tabs shown per domain, list paging, the industry
 * directory, my courses, opening a course online and offline, and the offline zone. The helpers
 * find fragments by class-name tag and pager pages through the shared adapter. The last test
 * checks CourseDirController's directory tree rules directly, with no activity.
 */
package com.zxy.mlds.business.course;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zxy.mlds.AppTest;
import com.zxy.mlds.business.course.controller.CourseDirController;
import com.zxy.mlds.business.course.view.*;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.StartTest;
import com.zxy.mlds.business.main.view.MainActivity;
import com.zxy.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.zxy.mlds.business.offline.view.OfflineCourseListActivity;
import com.zxy.mlds.common.base.model.dirlayout.DirBean;
import com.zxy.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.zxy.mlds.component.db.preferences.PreferencesDB;

public class CourseCentreTest extends AppTest {
	/**
	 * Server paths of the two course lists, and of the lookup made when a course is opened.
	 */
	static final String NEW = "/mlds/course/newestList", HOT = "/mlds/course/hotestList", SCORM = "/mlds/course/scorm/scormCategoryList";
	MainActivity main;

	void open(String domain) throws Exception {
		// Skips the first-open flow and turns on auto login, so the app lands on MainActivity with
		// the saved user. fragmentPosition is static, so it is reset here so that each test starts
		// at tab 0.
		PreferencesDB.getInstance().setFirstOppen(false);
		PreferencesDB.getInstance().setIsAutoLogin(true);
		CourseFragment.fragmentPosition = 0;
		saveUser(domain);
		main = (MainActivity) StartTest.start();
		tapCourseCell();
		// A row text from the stub data shows that the course lists have loaded.
		waitFor(() -> shown().contains("830人学习"));
	}

	void tapCourseCell() {
		((GridView) main.findViewById(R.id.home_gridview)).performItemClick(null, 0, 0);
	}

	String shown() {
		return StartTest.texts(main.getWindow().getDecorView());
	}

	void tap(String text) throws Exception {
		StartTest.withText(main.getWindow().getDecorView(), text).performClick();
		// Runs the main looper once so the work the click posted gets done.
		waitFor(() -> true);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	Fragment host(Class<?> c) {
		return main.getSupportFragmentManager().findFragmentByTag(c.getName());
	}

	ViewPager pager(Class<?> c) {
		return (ViewPager) host(c).getView().findViewById(R.id.tabs_pager);
	}

	PullToRefreshListView list(Class<?> c, int page) {
		// The adapter exposes its page fragments as an array indexed like the pager.
		Fragment f = ((SimpleFragmentPagerAdapter) pager(c).getAdapter()).getFragments()[page];
		return (PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list);
	}

	@Test
	public void tabsAndOfflineZone() throws Exception {
		open("2");
		assertTrue(host(AllCourseFragment.class).isVisible());
		// One download belongs to the signed-in user u1 and one to u9, so only u1's should be
		// listed.
		new OfflineCourseInfoBean("demo", "u1", "c1", "安全生产基础").save();
		new OfflineCourseInfoBean("demo", "u9", "c2", "高效沟通技巧").save();
		main.onBackPressed();
		// Offline, tapping the cell raises a popup whose confirm button shows the offline fragment
		// instead of the all-courses one.
		net(false);
		tapCourseCell();
		StartTest.withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定").performClick();
		waitFor(() -> host(OfflineCourseFragment.class).isVisible());
		assertFalse(host(AllCourseFragment.class).isVisible());
		ListView offline = (ListView) host(OfflineCourseFragment.class).getView().findViewById(R.id.offlineList);
		assertEquals(1, offline.getCount());
		offline.performItemClick(null, 0, 0);
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// Opening an offline course starts the list activity for result with code 50009 and the
		// course id and name as extras.
		assertEquals(50009, started.requestCode);
		assertEquals(OfflineCourseListActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("c1", started.intent.getStringExtra("course_id"));
		assertEquals("安全生产基础", started.intent.getStringExtra("course_name"));
		new OfflineCourseInfoBean("demo", "u1", "c3", "旧版制度解读").save();
		// Delivering that result reloads the list, which then picks up the course saved in the
		// meantime.
		main.onActivityResult(50009, 0, null);
		waitFor(() -> offline.getCount() == 2);
	}

	@Test
	public void allCoursesTabsListsAndCache() throws Exception {
		open("2");
		// Domain 2 gets both directory tabs, and the pager opens on page 2, the newest list.
		assertTrue(shown().contains("全部课程\n我的课程\n离线专区\n行业\n单位\n最新\n最热\n"));
		assertEquals(2, pager(AllCourseFragment.class).getCurrentItem());
		waitFor(() -> shown().contains("15200人学习"));
		// For the domain 1 run, the hot list answers with status 0, whose msg must appear as a
		// toast.
		server.answer(HOT, "{\"status\":0,\"msg\":\"服务器忙\"}");
		open("1");
		waitFor(() -> "服务器忙".equals(toast()));
		// Domain 1 drops the 单位 tab, so the newest list moves to index 1. The hot rows are absent
		// until their tab is tapped.
		assertTrue(shown().contains("离线专区\n行业\n最新\n最热\n"));
		assertEquals(1, pager(AllCourseFragment.class).getCurrentItem());
		assertFalse(shown().contains("15200人学习"));
		tap("最热");
		assertTrue(shown().contains("15200人学习"));
	}

	@Test
	public void listPagingParams() throws Exception {
		open("2");
		PullToRefreshListView newest = list(AllCourseFragment.class, 2);
		// Waits for the startup requests and a first page of four rows.
		waitFor(() -> server.requests.size() >= 3 && newest.getRefreshableView().getAdapter().getCount() == 4);
		newest.setMode(Mode.PULL_FROM_END);
		newest.setRefreshing(false);
		waitFor(() -> newest.getRefreshableView().getAdapter().getCount() == 6);
		assertTrue(sent(NEW).contains("page=2"));
		// An empty page 3 toasts and switches the list back to pull-from-start, so the next
		// refresh starts over at page 1.
		server.answer(NEW, "{\"status\":1,\"msg\":\"\",\"data\":[]}");
		newest.setRefreshing(false);
		waitFor(() -> "没有更多数据了".equals(toast()));
		assertTrue(sent(NEW).contains("page=3"));
		assertEquals(Mode.PULL_FROM_START, newest.getMode());
		newest.setRefreshing(false);
		waitFor(() -> newest.getRefreshableView().getAdapter().getCount() == 2);
		assertTrue(sent(NEW).contains("page=1"));
	}

	@Test
	public void catalogueDirectory() throws Exception {
		open("2");
		tap("行业");
		// The directory lists an all row and then two first-level rows with their counts.
		waitFor(() -> shown().contains("全部（12）\n制造业（7）\n金融业（5）\n"));
		View dir = host(AllCourseFragment.class).getView().findViewById(R.id.industryDirLayout);
		((ListView) dir.findViewById(R.id.fListView)).performItemClick(null, 1, 0);
		waitFor(() -> shown().contains("全部（7）\n机械制造（4）\n"));
		// Clearing the log makes sent() see only the requests caused by picking the second-level
		// row.
		server.requests.clear();
		((ListView) dir.findViewById(R.id.sListView)).performItemClick(null, 1, 0);
		waitFor(() -> sent(HOT) != null && sent(NEW) != null);
		// Both lists reload from page 1, filtered by the chosen rule_id r11.
		assertTrue(sent(NEW).contains("rule_id=r11") && sent(NEW).contains("page=1") && sent(HOT).contains("rule_id=r11"));
		assertEquals(View.GONE, dir.getVisibility());
		assertEquals(2, pager(AllCourseFragment.class).getCurrentItem());
		// The directory closes, the pager goes back to the newest list, and the tab shows the
		// chosen name.
		assertTrue(shown().contains("机械制造\n单位\n最新\n最热\n"));
		net(false);
		tap("单位");
		// Offline, the 单位 tab only toasts and leaves the pager where it was.
		assertEquals("网络连接失败，请检查网络设置", toast());
		assertEquals(2, pager(AllCourseFragment.class).getCurrentItem());
		net(true);
		server.answer("/mlds/course/category", "{\"status\":1,\"msg\":\"\",\"data\":[]}");
		tap("单位");
		// An empty category answer toasts and leaves no dialog showing.
		waitFor(() -> "暂无目录数据".equals(toast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void myCourses() throws Exception {
		open("2");
		tap("我的课程");
		assertEquals(1, pager(MyCourseFragment.class).getCurrentItem());
		// Page 1 asks for type course_my_studying and shows four rows, including a progress row
		// and an 已下架 row.
		waitFor(() -> list(MyCourseFragment.class, 1).getRefreshableView().getCount() == 4);
		assertTrue(shown().contains("已学习40%\n") && shown().contains("已下架\n"));
		assertTrue(server.requests.toString().contains("type=course_my_studying"));
		list(MyCourseFragment.class, 1).getRefreshableView().performItemClick(null, 2, 0);
		// Clicking that row only toasts, and no SCORM request is made.
		assertEquals("该课程已下架，无法学习", toast());
		assertNull(sent(SCORM));
	}

	@Test
	public void openCourse() throws Exception {
		open("2");
		ListView newest = list(AllCourseFragment.class, 2).getRefreshableView();
		newest.performItemClick(null, 1, 0);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		// Opening a course first queries SCORM with its course_id, then starts
		// CourseDetailActivity with the bean held in a static field.
		assertTrue(sent(SCORM).contains("course_id=c1"));
		assertEquals(CourseDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("c1", CourseDetailActivity.categoryBean.getMy_id());
		// A client_type of 1 blocks the course with a toast. A data value that is not an object
		// toasts a request error.
		server.answer(SCORM, "{\"status\":1,\"msg\":\"\",\"data\":{\"my_id\":\"c1\",\"client_type\":\"1\"}}");
		newest.performItemClick(null, 1, 0);
		waitFor(() -> "该课程暂不支持在手机上学习".equals(toast()));
		server.answer(SCORM, "{\"status\":1,\"msg\":\"\",\"data\":\"x\"}");
		newest.performItemClick(null, 1, 0);
		waitFor(() -> "请求异常，请稍后重试".equals(toast()));
		// Offline, a course with no download only toasts. One saved for the user opens the offline
		// list for result with code 50009.
		net(false);
		new OfflineCourseInfoBean("demo", "u1", "c2", "高效沟通技巧").save();
		newest.performItemClick(null, 1, 0);
		assertEquals("网络连接失败，请检查网络设置", toast());
		newest.performItemClick(null, 2, 0);
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(50009, started.requestCode);
		assertEquals("c2", started.intent.getStringExtra("course_id"));
		assertEquals("高效沟通技巧", started.intent.getStringExtra("course_name"));
	}

	/**
	 * Flattens directory rows into name, count and rule id, with + marking a row that has a
	 * sub-directory, as in A5a+.
	 */
	String rows(List<DirBean> beans) {
		StringBuilder s = new StringBuilder();
		for (DirBean b : beans)
			s.append(b.getName()).append(b.getCount()).append(b.getRule_id()).append(b.isHasSubDir() ? "+ " : " ");
		return s.toString();
	}

	@Test
	public void dirTreeRules() {
		CourseDirController dirs = new CourseDirController(null);
		String tree = "[{\"my_id\":\"0\",\"parent_id\":\"ParentId\",\"count\":9},{\"my_id\":\"1\",\"parent_id\":\"0\",\"name\":\"A\",\"rule_id\":\"a\",\"count\":5},"
				+ "{\"my_id\":\"2\",\"parent_id\":\"0\",\"name\":\"B\",\"rule_id\":\"b\",\"count\":4},{\"my_id\":\"3\",\"parent_id\":\"1\",\"name\":\"A1\",\"rule_id\":\"a1\",\"count\":5}]";
		// Saving succeeds for each key, including one already saved. An empty string is rejected.
		assertTrue(dirs.saveDirData("x", tree) && dirs.saveDirData("y", tree) && dirs.saveDirData("x", tree));
		assertFalse(dirs.saveDirData("x", ""));
		// The node whose parent_id is ParentId becomes the first row, 全部, with count 9. The root's
		// children follow, and A gets + because node 3 names A's id as its parent.
		assertEquals("全部9 A5a+ B4b ", rows(dirs.findFDirData("x", "行业")));
		assertEquals("行业", dirs.findFDirData("x", "行业").get(0).getTitleName());
		// A's level starts with an all row carrying A's count and rule id, titled with A's name.
		List<DirBean> children = dirs.findSDirData("x", "A", "a", "1");
		assertEquals("全部5a A15a1 ", rows(children));
		assertEquals("A", children.get(0).getTitleName());
		// An unknown key gives null, not an empty list.
		assertNull(dirs.findFDirData("z", "行业"));
	}
}
