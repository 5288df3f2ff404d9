/*
 * Exercises offline study: downloading a section from the course page, the offline list,
 * encrypting and decrypting its files, playing them in a shadowed video view, and storing or
 * uploading progress as the network goes and returns. The @Before saves a user and fixes dir to
 * course c1's folder; list() seeds course, chapter and section rows with real files there and
 * opens the list activity. open() clicks a flat list position and waits for the intent, and play()
 * drives the player from it. The tests then check database rows, files on disk and requests to the
 * play-info endpoints.
 */
package com.zxy.mlds.business.offline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.zxy.mlds.AppTest;
import com.zxy.mlds.business.course.bean.ScormCategoryBean;
import com.zxy.mlds.business.course.view.CourseDetailActivity;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.StartTest;
import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.business.main.controller.MainController;
import com.zxy.mlds.business.offline.bean.*;
import com.zxy.mlds.business.offline.bean.upload.*;
import com.zxy.mlds.business.offline.view.OfflineCourseListActivity;
import com.zxy.mlds.common.base.bean.UserBean;
import com.zxy.mlds.common.base.model.media.Html5Activity;
import com.zxy.mlds.common.base.model.media.MediaBaseActivity;
import com.zxy.mlds.common.base.model.media.PDFActivity;
import com.zxy.mlds.common.base.model.media.vitamio.VitamioPlayerActivity;
import com.zxy.mlds.common.constant.GlobalConstants;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.common.utils.FileUtils;
import com.zxy.mlds.common.utils.JsonUtils;
import com.zxy.mlds.component.db.preferences.PreferencesDB;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

public class OfflineTest extends AppTest {
	/**
	 * PLAY is the single-section progress save sent after playing; BATCH uploads stored progress
	 * rows later.
	 */
	static final String PLAY = "/mlds/course/scorm/savePalyInfo", BATCH = "/mlds/course/scorm/batchSavePlayInfo";
	String dir;

	@Before
	public void user() {
		saveUser("2");
		// Ends in '/', so section ids are appended directly as file names.
		dir = GlobalConstants.saveCourseFileDir() + "c1/";
	}

	/**
	 * LitePal where arguments: the condition first, then its values; returns the first match or
	 * null.
	 */
	static <T> T find(Class<T> c, String... where) {
		List<T> rows = DataSupport.where(where).find(c);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * An empty where matches every row, so this counts the table.
	 */
	static int rows(Class<?> c) {
		return DataSupport.where().find(c).size();
	}

	/**
	 * Writes "content of <id>" (13 bytes for a two-character id) at dir+id and saves a section row
	 * pointing at it and at dir+id.aes; the .aes file itself is not created here.
	 */
	OfflineCourseSectionBean section(String scorm, String id, String type, String status) throws Exception {
		new File(dir).mkdirs();
		Files.write(new File(dir + id).toPath(), ("content of " + id).getBytes());
		OfflineCourseSectionBean s = new OfflineCourseSectionBean("demo", "u1", "c1", scorm, id, "节" + id, type, 10, "http://x/" + id, "",
				status, dir + id, dir + id + ".aes");
		s.save();
		return s;
	}

	/**
	 * With both chapters expanded, flat positions are: chapter s1 at 0, i1 (mp4) 1, i2 (mp3) 2,
	 * chapter s2 3, i3 (type p) 4, matching the texts checked in the encrypt test.
	 */
	OfflineCourseListActivity list() throws Exception {
		new OfflineCourseInfoBean("demo", "u1", "c1", "安全生产基础").save();
		new OfflineCourseChapterBean("demo", "u1", "c1", "s1", "r1", "第一章").save();
		new OfflineCourseChapterBean("demo", "u1", "c1", "s2", "r1", "第二章").save();
		section("s1", "i1", "mp4", "incomplete");
		section("s1", "i2", "mp3", "incomplete");
		section("s2", "i3", "p", "");
		Intent intent = new Intent(ZXYApplication.mContext, OfflineCourseListActivity.class).putExtra("course_id", "c1").putExtra("course_name",
				"安全生产基础");
		return Robolectric.buildActivity(OfflineCourseListActivity.class, intent).setup().get();
	}

	static Intent open(Activity a, int flatPosition) throws Exception {
		((ExpandableListView) a.findViewById(R.id.offlineList)).performItemClick(null, flatPosition, 0);
		Intent[] next = new Intent[1];
		// The intent is taken with getNextStartedActivity, so it is consumed.
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		// Fails if the intent targets another class before building that class.
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Plays for seconds of a video of length seconds, to the end if completed, then presses back. */
	static VitamioPlayerActivity play(Intent i, int length, int seconds, boolean completed) {
		// The first child of the content view is used as the video view; a duration in ms and
		// onPrepared start playback, and idling the looper by seconds advances its scheduled work
		// by that simulated time.
		VitamioPlayerActivity p = start(VitamioPlayerActivity.class, i);
		ShadowVideoView v = Shadow.extract(((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0));
		v.setDuration(length * 1000);
		v.getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		if (completed)
			v.getOnCompletionListener().onCompletion(null);
		p.onBackPressed();
		return p;
	}

	static View popupButton(String text) {
		// Every window root is searched, so buttons in popups and dialogs outside the activity are
		// found.
		for (View root : WindowManagerGlobal.getInstance().getWindowViews())
			if (StartTest.withText(root, text) != null)
				return StartTest.withText(root, text);
		return null;
	}

	@Test
	public void chapterTabDownloadsSectionForOfflineStudy() throws Exception {
		server.answer("/media/a.mp4", "video bytes");
		String[] data = new String[1];
		// The category list is fetched directly; the callback keeps obj only from a what == 3
		// message.
		RequestTask.task(RequestTask.getUrl("course/scorm/scormCategoryList"), RequestParams.getCourseParams("course_id", "c1"),
				new Handler(Looper.getMainLooper(), m -> (data[0] = m.what == 3 ? (String) m.obj : null) == null));
		waitFor(() -> data[0] != null);
		Activity from = Robolectric.setupActivity(Activity.class);
		ActivityUtils.startCourseActivity(from, JsonUtils.parseToObjectBean(data[0], ScormCategoryBean.class), 0);
		CourseDetailActivity a = Robolectric.buildActivity(CourseDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		View decor = a.getWindow().getDecorView();
		((RadioGroup) a.findViewById(R.id.detailTabs)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((View) StartTest.withText(decor, "1.1 视频讲解").getParent()).findViewById(R.id.dirDownload).performClick();
		waitFor(() -> StartTest.withText(decor, "已下载") != null);
		String path = dir + "i1.mp4";
		// The downloaded bytes land at dir+i1.mp4, with the encrypted path beside it and
		// cryptState decrypt.
		assertEquals("video bytes", new String(Files.readAllBytes(new File(path).toPath())));
		assertEquals("安全生产基础", find(OfflineCourseInfoBean.class, "orgName = ? and user_id = ? and course_id = ?", "demo", "u1", "c1").getName());
		assertEquals("r1", find(OfflineCourseChapterBean.class, "orgName = ? and user_id = ? and parent_id = ?", "demo", "u1", "s1").getRegisterId());
		OfflineCourseSectionBean s = find(OfflineCourseSectionBean.class, "orgName = ? and user_id = ? and course_id = ? and child_id = ?", "demo",
				"u1", "c1", "i1");
		assertEquals(path, s.getSavelocalUrl());
		assertEquals(path + ".aes", s.getSavelocalUrlEncrpit());
		assertEquals("decrypt", s.getCryptState());
		ListView dirs = (ListView) a.findViewById(R.id.dirList);
		// Position 1 of the chapter list opens i1; five seconds of a 100-second video are played,
		// then back.
		dirs.performItemClick(null, 1, 0);
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		waitFor(play(shadowOf(a).getNextStartedActivity(), 100, 5, false)::isFinishing);
		ContentValues state = new ContentValues();
		state.put("cryptState", "decrypt");
		// Reset to decrypt before reopening; cancelling the loading dialog must stop that open.
		DataSupport.updateAll(OfflineCourseSectionBean.class, state, "child_id = ?", "i1");
		dirs.performItemClick(null, 1, 0);
		a.loadDialog.dialog.cancel();
		dirs.performItemClick(null, 5, 0);
		Html5Activity html = next(a, Html5Activity.class);
		html.onBackPressed();
		waitFor(html::isFinishing);
		// Number of getPlayInfo requests before the cancelled open's background work can finish;
		// it must not grow.
		int opened = count("/mlds/course/scorm/getPlayInfo");
		state.put("cryptState", "encrypt");
		DataSupport.updateAll(OfflineCourseSectionBean.class, state, "child_id = ?", "i1");
		// Once the plain file is present, two sleeps and idles give any pending result time to
		// post; no activity may start and no getPlayInfo be sent.
		waitFor(() -> new File(path).exists());
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(opened, count("/mlds/course/scorm/getPlayInfo"));
		assertNull(shadowOf(a).getNextStartedActivity());
		// Five seconds of play leave the section's study flag empty.
		assertEquals("", find(OfflineCourseSectionBean.class, "child_id = ?", "i1").getIsStudy());
	}

	@Test
	public void offlineListEncryptsOnFirstOpenThenOnlyDecryptsAndCancelLaunchesNothing() throws Exception {
		OfflineCourseListActivity a = list();
		String shown = StartTest.texts(a.getWindow().getDecorView());
		// Chapters, sections and a not-studied label for each mp4 and mp3 section appear in list
		// order.
		assertTrue(shown, shown.contains("安全生产基础\n") && shown.contains("第一章\n节i1\n未学习\n节i2\n未学习\n第二章\n节i3\n"));
		// The first open encrypts: state becomes encrypt, the plain file keeps its content and the
		// .aes copy does not contain it.
		open(a, 1);
		File plain = new File(dir + "i1"), enc = new File(dir + "i1.aes");
		assertEquals("encrypt", find(OfflineCourseSectionBean.class, "child_id = ?", "i1").getCryptState());
		assertEquals("content of i1", new String(Files.readAllBytes(plain.toPath())));
		byte[] encrypted = Files.readAllBytes(enc.toPath());
		assertFalse(new String(encrypted).contains("content"));
		plain.delete();
		((ExpandableListView) a.findViewById(R.id.offlineList)).performItemClick(null, 1, 0);
		// The plain file is deleted to force a decrypt; this waits up to 5 s for it to reach 13
		// bytes, then cancels.
		for (long end = System.currentTimeMillis() + 5000; plain.length() < 13 && System.currentTimeMillis() < end;)
			Thread.sleep(5);
		a.loadDialog.dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// After the cancel the decrypted copy is gone, no activity starts, getPlayInfo is still
		// sent a second time and the .aes bytes are unchanged.
		assertFalse(plain.exists());
		waitFor(() -> count("/mlds/course/scorm/getPlayInfo") == 2 && !a.loadDialog.dialog.isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertArrayEquals(encrypted, Files.readAllBytes(enc.toPath()));
		// a lost encrypted copy, or a download lost before its first open, closes the dialog and says so
		enc.delete();
		((ExpandableListView) a.findViewById(R.id.offlineList)).performItemClick(null, 1, 0);
		waitFor(() -> !a.loadDialog.dialog.isShowing());
		assertEquals("播放失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		new File(dir + "i2").delete();
		((ExpandableListView) a.findViewById(R.id.offlineList)).performItemClick(null, 2, 0);
		waitFor(() -> !a.loadDialog.dialog.isShowing());
	}

	@Test
	public void playingToTheEndOnlineMarksStudiedAndSendsProgress() throws Exception {
		OfflineCourseListActivity a = list();
		// Seventy seconds of a 100-second video, then completion: the save sends completed with
		// location 100.
		VitamioPlayerActivity p = play(open(a, 1), 100, 70, true);
		waitFor(p::isFinishing);
		assertTrue(sent(PLAY), sent(PLAY).contains("lesson_status=completed") && sent(PLAY).contains("lesson_location=100"));
		OfflineCourseSectionBean s = find(OfflineCourseSectionBean.class, "child_id = ?", "i1");
		assertEquals("studyed", s.getIsStudy());
		assertEquals("completed", s.getLesson_status());
		// The section is marked studyed and completed, the item stores 100 as suspend data, and
		// the plain file is removed.
		assertEquals("100", find(OfflineItemList.class, "user_id = ? and itemId = ?", "u1", "i1").getSuspenddata());
		assertFalse(new File(dir + "i1").exists());
	}

	@Test
	public void offlineProgressIsStoredAndFailedUploadOffersRetryOrCancel() throws Exception {
		// Offline, playing stores an upload row with the activity's study time and a course row
		// with register id r1, and sends no PLAY.
		net(false);
		OfflineCourseListActivity a = list();
		Intent i = open(a, 2);
		VitamioPlayerActivity p = play(i, 300, 30, false);
		assertTrue(p.isFinishing());
		OfflineUploadSectionString row = find(OfflineUploadSectionString.class, "orgName = ? and user_id = ? and scormItemId = ?", "demo", "u1", "i2");
		assertEquals(p.getStudyTime() + "", row.getStudyTime());
		assertEquals("r1", find(OfflineUploadCourseString.class, "orgName = ? and userId = ? and courseId = ?", "demo", "u1", "c1").getRegisterId());
		assertEquals(0, count(PLAY));
		net(true);
		// A status 0 answer makes the save fail, so the PDF's back offers a retry popup.
		server.answer(PLAY, "{\"status\":0,\"msg\":\"保存失败\"}");
		MediaBaseActivity pdf = start(PDFActivity.class, open(a, 4));
		pdf.onBackPressed();
		waitFor(() -> popupButton("重新提交") != null);
		popupButton("重新提交").performClick();
		// Two PLAY requests: the first save and the retry; cancel then finishes the PDF activity.
		waitFor(() -> count(PLAY) == 2 && popupButton("取消") != null);
		popupButton("取消").performClick();
		assertTrue(pdf.isFinishing());
	}

	@Test
	public void offlineStudyTimeOfAllSessionsCompletesTheSection() throws Exception {
		net(false);
		OfflineCourseListActivity a = list();
		// One 250-second session of a 500-second video leaves the section incomplete; a second
		// session ending in completion leaves it completed.
		play(open(a, 1), 500, 250, false);
		assertEquals("incomplete", find(OfflineCourseSectionBean.class, "child_id = ?", "i1").getLesson_status());
		play(open(a, 1), 500, 250, true);
		assertEquals("completed", find(OfflineCourseSectionBean.class, "child_id = ?", "i1").getLesson_status());
	}

	static void pending(String user, String item) {
		// Saves one pending section row and one course row with register id r1 for the given user.
		new OfflineUploadSectionString("demo", user, "c1", "60", item, "incomplete", "12", "s1", "60", "20,12,600,60").save();
		new OfflineUploadCourseString("demo", user, "r1", "c1", null).save();
	}

	static void networkBack() {
		// A connectivity broadcast is what starts the upload of stored rows.
		ZXYApplication.mContext.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Test
	public void storedProgressIsUploadedWhenNetworkReturnsAndAtMainStart() throws Exception {
		pending("u1", "i1");
		pending("u9", "i9");
		networkBack();
		// Only u1's row is uploaded and deleted; u9's rows stay, leaving one row in each table.
		waitFor(() -> rows(OfflineUploadSectionString.class) == 1);
		assertTrue(sent(BATCH), sent(BATCH).contains("\"item_id\":\"i1\"") && sent(BATCH).contains("\"register_id\":\"r1\"")
				&& !sent(BATCH).contains("i9"));
		assertEquals(1, rows(OfflineUploadCourseString.class));
		pending("u1", "i2");
		PreferencesDB.getInstance().setFirstOppen(false);
		PreferencesDB.getInstance().setIsAutoLogin(true);
		// A main start with auto-login uploads the new pending row too.
		StartTest.start().onWindowFocusChanged(true);
		waitFor(() -> rows(OfflineUploadSectionString.class) == 1);
		assertTrue(sent(BATCH).contains("\"item_id\":\"i2\""));
		// With no stored user and the static org and user id cleared, a broadcast sends no batch.
		DataSupport.deleteAll(UserBean.class);
		ZXYApplication.org_name = ZXYApplication.user_id = null;
		server.reset();
		networkBack();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(sent(BATCH));
	}

	@Test
	public void failedUploadLeavesRowsInPlace() throws Exception {
		pending("u1", "i1");
		server.answer(BATCH, "{\"status\":0,\"msg\":\"上传失败\"}");
		networkBack();
		waitFor(() -> sent(BATCH) != null);
		// The wait and idle let the failure answer be handled before counting; both rows must
		// remain.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, rows(OfflineUploadSectionString.class));
		assertEquals(1, rows(OfflineUploadCourseString.class));
	}

	@Test
	public void cleanupRemovesFilesNoRecordNamesAndExitRemovesDocCache() throws Exception {
		// Setup: a section with plain and .aes files, a stray course file, a downloaded doc with a
		// matching record, a stray doc beside it and a cached doc.
		OfflineCourseSectionBean s = section("s1", "i1", "mp4", "");
		Files.write(new File(s.getSavelocalUrlEncrpit()).toPath(), new byte[1]);
		File stray = new File(dir + "old.mp4"), doc = new File(GlobalConstants.saveDocDownedFileDir() + "d1/a.pdf"),
				strayDoc = new File(doc.getParent(), "b.pdf"), cache = new File(GlobalConstants.saveDocCarchFileDir() + "d2/x.pdf");
		for (File f : new File[] { stray, doc, strayDoc, cache }) {
			f.getParentFile().mkdirs();
			f.createNewFile();
		}
		new OfflineDocInfoBean("demo", "u1", "d1", "文档", "a.pdf", "1").save();
		FileUtils.cleanUnUseCourseFile();
		FileUtils.cleanUnUseDocFile();
		// Cleanup keeps the files that records name and removes the stray files and the cache.
		assertTrue(new File(s.getSavelocalUrl()).exists() && new File(s.getSavelocalUrlEncrpit()).exists() && doc.exists());
		assertFalse(stray.exists() || strayDoc.exists() || cache.exists());
		cache.getParentFile().mkdirs();
		// Exiting the app removes the doc cache folder itself.
		new MainController(null).exitAppController();
		assertFalse(cache.getParentFile().getParentFile().exists());
	}
}
