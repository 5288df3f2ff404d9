/*
 * Robolectric tests of studying inside CourseDetailActivity, opened through CourseDetailTest's
 * helpers against the stub server. They cover chapter playback with a resume prompt, the study
 * timer, full-screen handling, document viewers, the saved progress format, and cleanup on close.
 * Requests to getPlayInfo and savePalyInfo are checked through sent() and count().
 */
package com.zxy.mlds.business.course;

import static com.zxy.mlds.business.course.CourseDetailTest.*;
import static com.zxy.mlds.business.main.StartTest.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import com.zxy.mlds.AppTest;
import com.zxy.mlds.business.course.view.CourseDetailActivity;
import com.zxy.mlds.business.course.view.DetailExamView;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.model.media.Html5Activity;
import com.zxy.mlds.common.base.model.media.PDFActivity;
import com.zxy.mlds.common.base.model.media.vitamio.VitamioPlayerActivity;
import com.zxy.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.zxy.mlds.common.constant.GlobalConstants;
import com.zxy.mlds.common.myview.popupwindow.CenterPopupWindow;

public class CourseDetailStudyTest extends AppTest {
	static final String PLAY = "/mlds/course/scorm/getPlayInfo", SAVE = "/mlds/course/scorm/savePalyInfo";

	static ListView dir(CourseDetailActivity a) {
		// Switches to the directory tab before fetching its list.
		tab(a, 1);
		return (ListView) a.findViewById(R.id.dirList);
	}

	static void prepare(VideoView v, int duration) {
		// Fakes a prepared video of the given length in milliseconds by calling the view's
		// prepared listener directly.
		shadowOf(v).setDuration(duration);
		shadowOf(v).getOnPreparedListener().onPrepared(new MediaPlayer());
	}

	@Test
	public void chaptersPlayMediaWithResumePromptAndSaveProgress() throws Exception {
		CourseDetailActivity a = open(null, null).get();
		ListView list = dir(a);
		waitFor(() -> texts(list).contains("第一章 法规概述\n1.1 视频讲解\n已学完\n"));
		a.findViewById(R.id.btnContinue).performClick();
		waitFor(() -> VitamioPlayerLayout.isPlayVedioNow);
		// The continue button plays item i2.
		assertTrue(sent(PLAY).contains("item_id=i2"));
		VideoView v = (VideoView) a.getVedioView().getChildAt(0);
		prepare(v, 300000);
		CenterPopupWindow resume = (CenterPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// A 300000 ms video with a saved position shows the resume prompt quoting 00:00:30.
		assertEquals("上次播放到00:00:30，是否继续播放？", resume.getContent().getText().toString());
		resume.getRightBtn().performClick();
		shadowOf(v).getOnCompletionListener().onCompletion(new MediaPlayer());
		// Completion saves i2's progress and requests DIR a second time.
		waitFor(() -> count(DIR) == 2);
		assertTrue(sent(SAVE).contains("item_id=i2"));
		list.performItemClick(null, 1, 0);
		waitFor(() -> VitamioPlayerLayout.isPlayVedioNow);
		assertTrue(sent(PLAY).contains("item_id=i1"));
		// Playing from a row also asks for landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		// shown again after a button closed it, the prompt closed by back starts over and plays
		VideoView v1 = (VideoView) a.getVedioView().getChildAt(0);
		prepare(v1, 300000);
		assertTrue(resume.isShowing());
		resume.dismiss();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(v1.isPlaying());
		a.findViewById(R.id.titleBack).performClick();
		waitFor(a::isFinishing);
		// Leaving through the title back button saves i1's progress.
		assertTrue(sent(SAVE).contains("item_id=i1"));
	}

	@Test
	public void studyTimerCountsOncePerSecondAndStopsWithTheScreen() throws Exception {
		ActivityController<CourseDetailActivity> c = open(null, null);
		CourseDetailActivity a = c.get();
		dir(a).performItemClick(null, 1, 0);
		waitFor(() -> VitamioPlayerLayout.isPlayVedioNow);
		VideoView v = (VideoView) a.getVedioView().getChildAt(0);
		prepare(v, 300000);
		long start = System.currentTimeMillis();
		// Preparing again replaces the running timer, so the count must not double.
		prepare(v, 300000);
		Thread.sleep(3000);
		shadowOf(Looper.getMainLooper()).idle();
		// one tick a second from the start, and at most one the replaced timer had already sent
		assertTrue(a.getVedioView().getStudyTime() <= (System.currentTimeMillis() - start) / 1000 + 2);
		// After destroy the count stays fixed, so the timer stops with the screen.
		c.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		long studied = a.getVedioView().getStudyTime();
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(studied, a.getVedioView().getStudyTime());
	}

	@Test
	public void fullScreenButtonFollowsTheScreenAfterAStartInLandscape() throws Exception {
		RuntimeEnvironment.setQualifiers("+land");
		ActivityController<CourseDetailActivity> c = open(null, null);
		CourseDetailActivity a = c.get();
		dir(a).performItemClick(null, 1, 0);
		waitFor(() -> VitamioPlayerLayout.isPlayVedioNow);
		// Started in landscape, back asks for portrait. Once the screen turns, the full-screen
		// button asks for landscape again.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+port");
		c.configurationChange();
		a.findViewById(R.id.video_fullscreen_btn).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
	}

	@Test
	public void documentSectionsOpenViewersThatReportBack() throws Exception {
		server.answer("/media/a.pdf", "%PDF-1.4");
		CourseDetailActivity a = open("\"type\":\"mp4\"", "\"type\":\"f\"").get();
		ListView list = dir(a);
		list.performItemClick(null, 1, 0);
		// With these item types, row 1 is refused with a toast.
		assertEquals("该类型的课件暂不支持在手机上学习", ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 4, 0);
		// Row 4 fetches the answered PDF to a local file and opens it. Closing the viewer saves
		// i3.
		PDFActivity pdf = next(a, PDFActivity.class);
		assertTrue(new File(pdf.getMediaPlayBean().getMideaUrl()).isFile());
		pdf.onBackPressed();
		waitFor(pdf::isFinishing);
		assertTrue(sent(SAVE).contains("item_id=i3"));
		list.performItemClick(null, 5, 0);
		// Row 5 loads the HTML page from its server URL. Closing it saves i4.
		Html5Activity html = next(a, Html5Activity.class);
		assertEquals("http://learning.example/media/a.html", shadowOf((android.webkit.WebView) html.findViewById(R.id.webView)).getLastLoadedUrl());
		html.onBackPressed();
		waitFor(html::isFinishing);
		assertTrue(sent(SAVE).contains("item_id=i4"));
	}

	@Test
	public void studyProgressIsSentAsPercentPositionLengthSession() throws Exception {
		server.answer("/media/a.mp4", "mp4");
		CourseDetailActivity a = open(null, null).get();
		ListView list = dir(a);
		// Downloads row 1 through its download button, so the click below opens the separate
		// player activity.
		list.getAdapter().getView(1, null, list).findViewById(R.id.dirDownload).performClick();
		waitFor(() -> "下载完成，可在离线专区学习".equals(ShadowToast.getTextOfLatestToast()));
		list.performItemClick(null, 1, 0);
		VitamioPlayerActivity p = next(a, VitamioPlayerActivity.class);
		prepare((VideoView) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0), 90000);
		p.onBackPressed();
		waitFor(p::isFinishing);
		// A 90-second video with position 30 s saves lesson_location=30 and suspend_data starting
		// 33,30,90, where 33 is 30 of 90 as a whole percent. The \b keeps 300 from matching.
		assertTrue(sent(SAVE), sent(SAVE).matches(".*lesson_location=30\\b.*") && sent(SAVE).matches(".*suspend_data=33,30,90,\\d+.*"));
	}

	@Test
	public void backLeavesFullScreenThenClosesClearingExamFlagAndDocs() throws Exception {
		ActivityController<CourseDetailActivity> c = open(null, null);
		CourseDetailActivity a = c.get();
		File doc = new File(GlobalConstants.saveCourseDocFileDir(), "d.pdf");
		// Starts with a cached course document and the static exam flag set.
		assertTrue(doc.createNewFile() && DetailExamView.hasCourseExam);
		RuntimeEnvironment.setQualifiers("+land");
		c.configurationChange();
		// Landscape hides the title bar. Back there only returns to portrait, and a second back in
		// portrait finishes.
		assertEquals(View.GONE, a.findViewById(R.id.titleView).getVisibility());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertFalse(a.isFinishing());
		RuntimeEnvironment.setQualifiers("+port");
		c.configurationChange();
		assertEquals(View.VISIBLE, a.findViewById(R.id.titleView).getVisibility());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(a.isFinishing());
		c.destroy();
		// Destroying the activity clears the static exam flag and deletes the cached document.
		assertFalse(DetailExamView.hasCourseExam || doc.exists());
	}
}
