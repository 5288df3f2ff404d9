/*
 * Drives the course detail screen under Robolectric against the scripted stub server. Every test
 * starts with open(), which launches the detail activity from the intent the course list code
 * would start; the test then clicks views and waits for the asynchronous replies before asserting
 * on the requests the server recorded and on the text shown. The note and exam screens are started
 * for result. The tests build them by hand from the captured intent and pass their result back to
 * the detail activity with receiveResult, because later assertions depend on that delivery.
 */
package com.zxy.mlds.business.course;

import static com.zxy.mlds.business.main.StartTest.texts;
import static com.zxy.mlds.business.main.StartTest.withText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zxy.mlds.AppTest;
import com.zxy.mlds.business.course.controller.CourseListController;
import com.zxy.mlds.business.course.view.CourseDetailActivity;
import com.zxy.mlds.business.course.view.CourseNoteActivity;
import com.zxy.mlds.business.course.view.DetailExamView;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.model.exam.ExamActivity;
import com.zxy.mlds.common.base.request.BaseLoadRequestHandler;
import com.zxy.mlds.common.utils.ActivityUtils;

public class CourseDetailTest extends AppTest {
	/**
	 * Request path of the course directory call. It also names the stub JSON file under
	 * stubs/server/data that open() rewrites, so the path and the file must stay in step.
	 */
	static final String DIR = "/mlds/course/scorm/scormCategoryList";

	/**
	 * With a null from, the server keeps its default answer. Otherwise the stub file is read,
	 * every occurrence of from is replaced by to, and the result is served for DIR before any
	 * request goes out. The bare list Activity only acts as a launcher: the handler parses the
	 * directory reply and starts the course activity from it.
	 */
	static ActivityController<CourseDetailActivity> open(String from, String to) throws Exception {
		saveUser("2");
		if (from != null)
			server.answer(DIR, new String(Files.readAllBytes(Paths.get("stubs/server/data" + DIR + ".json")), "UTF-8").replace(from, to));
		Activity list = Robolectric.setupActivity(Activity.class);
		CourseListController c = new CourseListController(null, "");
		// The course id passed here is the one the apply request must later carry as course_id=c1.
		c.requestScormDir(new BaseLoadRequestHandler(list, (p, r) -> ActivityUtils.startCourseActivity(list, c.parseScormDir(r), 0)), "c1");
		// peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity on the
		// next line still returns it and the detail screen gets exactly the extras the app passed.
		waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(CourseDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/**
	 * Clicks the i-th child of the tab group. Index 2 and index 3 are the third and fourth of the
	 * four tab labels asserted in openShowsCourseAndBackCloses.
	 */
	static void tab(CourseDetailActivity a, int i) {
		((RadioGroup) a.findViewById(R.id.detailTabs)).getChildAt(i).performClick();
	}

	/**
	 * Reports which drawable resource a view's background was created from, so the exam button's
	 * state can be compared as a resource id.
	 */
	static int resId(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void openShowsCourseAndBackCloses() throws Exception {
		CourseDetailActivity a = open(null, null).get();
		String shown = texts(root(a));
		// The title must come first in the decor view's text dump, followed by the tab labels, the
		// title again, the progress line and the first chapter, in that order.
		assertTrue(shown, shown.startsWith("安全生产基础\n"));
		assertTrue(shown, shown.contains("简介\n章节\n讨论\n笔记\n安全生产基础\n已学习40%\n安全生产法规与岗位操作规范\n"));
		// Only checks that the image URL was requested from the stub server.
		assertNotNull(sent("/img/x.png"));
		a.findViewById(R.id.titleBack).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void studyViewAppliesThenBottomBarAndExamShow() throws Exception {
		// apply_status 4 in the stub becomes 1, which maps to the apply label in the status table
		// below. The bottom bar therefore stays hidden until the apply reply arrives.
		CourseDetailActivity a = open("\"apply_status\":4", "\"apply_status\":1").get();
		assertEquals("报名", a.getStudyView().getText().toString());
		assertEquals(View.GONE, a.getTabBottomView().getVisibility());
		a.getStudyView().performClick();
		// Polls until the apply reply has shown the bottom bar. After that, the study button must
		// be gone and the exam button visible.
		waitFor(() -> a.getTabBottomView().getVisibility() == View.VISIBLE);
		assertTrue(sent("/mlds/course/apply").contains("course_id=c1"));
		assertEquals(View.GONE, a.getStudyView().getVisibility());
		assertEquals(View.VISIBLE, a.getExamView().getVisibility());
	}

	@Test
	public void controllerSwitchesStudyViewAndExamButtonByStatus() throws Exception {
		CourseDetailActivity a = open(null, null).get();
		// shown[i] is the label expected for status[i]. Status 9 is outside 0 to 3 and must show
		// the same label as 0. Only status 2 leaves the button disabled.
		String[] shown = { "加入学习", "报名", "审核中", "重新报名", "加入学习" };
		int[] status = { 0, 1, 2, 3, 9 };
		for (int i = 0; i < status.length; i++) {
			a.getDetailBean().setApply_status(status[i]);
			a.getController().initStudyStatus();
			assertEquals(shown[i], a.getStudyView().getText().toString());
			assertEquals(status[i] != 2, a.getStudyView().isEnabled());
		}
		// Exam states are checked with apply_status back at 4. For exam_status "0", "1" or "2" the
		// result drawable is expected; for "3" or "4" the take-exam drawable is expected. The
		// button stays visible in every case.
		a.getDetailBean().setApply_status(4);
		for (String s : new String[] { "3", "0", "1", "2", "4" }) {
			a.getDetailBean().setExam_status(s);
			a.getController().initCourseExamStatus();
			assertEquals(s, "012".contains(s) ? R.drawable.course_btn_result : R.drawable.course_btn_exam, resId(a.getExamView()));
			assertEquals(View.VISIBLE, a.getExamView().getVisibility());
		}
		// An empty exam id must clear the static DetailExamView.hasCourseExam flag, which is read
		// from the class rather than from the activity.
		a.getDetailBean().setExam_id("");
		a.getController().initCourseExamStatus();
		assertFalse(DetailExamView.hasCourseExam);
	}

	@Test
	public void discussionListsRepliesAndPublishesKeepingDraft() throws Exception {
		CourseDetailActivity a = open(null, null).get();
		tab(a, 2);
		waitFor(() -> texts(root(a)).contains("课程内容很实用"));
		// Position 1 selects the first comment, because position 0 belongs to the pull-to-refresh
		// list's header.
		a.getController().getTabPagerController().getDisListView().getListView().getRefreshableView().performItemClick(null, 1, 0);
		waitFor(() -> texts(root(a)).contains("同意，收获很大"));
		assertTrue(sent("/mlds/course/comment/replyList").contains("comment_id=d1"));
		((EditText) a.findViewById(R.id.replayEdit)).setText("赞同");
		a.findViewById(R.id.replaySend).performClick();
		waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(sent("/mlds/course/comment/reply").contains("content=赞同"));
		a.findViewById(R.id.btnComment).performClick();
		EditText input = (EditText) a.findViewById(R.id.inputContent);
		input.setText("草稿");
		// The input's parent is laid out at a height of 300 and then 700. After the taller layout
		// the input must be hidden, yet the draft must still be there when the comment button is
		// clicked again.
		View box = (View) a.getInputContentView().getParent();
		box.layout(0, 0, 480, 300);
		box.layout(0, 0, 480, 700);
		assertEquals(View.GONE, a.getInputContentView().getVisibility());
		a.findViewById(R.id.btnComment).performClick();
		assertEquals("草稿", input.getText().toString());
		a.findViewById(R.id.sendContent).performClick();
		// A successful publish must also trigger a second commentList request, after the one that
		// first loaded the tab.
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && count("/mlds/course/comment/commentList") == 2);
		assertTrue(sent("/mlds/course/comment/publish").contains("content=草稿"));
	}

	@Test
	public void notesListAddAndDeleteRefreshTab() throws Exception {
		CourseDetailActivity a = open(null, null).get();
		tab(a, 3);
		waitFor(() -> texts(root(a)).contains("安全生产三同时原则"));
		// Each successful save or delete reloads the notes, so the noteList request count goes
		// from 1 to 2 after the add and to 3 after the delete.
		a.findViewById(R.id.noteAdd).performClick();
		note(a, "新笔记", R.id.noteSave);
		assertTrue(sent("/mlds/course/note/addNote").contains("content=新笔记"));
		waitFor(() -> count("/mlds/course/note/noteList") == 2);
		// The matched text view sits two levels below the ListView, hence the two getParent calls.
		// Row 1 is the first note, and the delete request must send n1 for it.
		ListView list = (ListView) withText(root(a), "安全生产三同时原则").getParent().getParent();
		list.performItemClick(null, 1, 0);
		note(a, null, R.id.noteDelete);
		assertTrue(sent("/mlds/course/note/deleteNote").contains("note_id=n1"));
		waitFor(() -> count("/mlds/course/note/noteList") == 3);
	}

	/**
	 * Takes the place of the framework for the note editor. It builds the activity the detail
	 * screen started for result, types text unless text is null (a delete needs no text), clicks
	 * the given button, waits for the editor to finish, and then hands the editor's result code
	 * and intent back to the detail activity.
	 */
	static void note(CourseDetailActivity a, String text, int button) throws Exception {
		IntentForResult f = shadowOf(a).getNextStartedActivityForResult();
		CourseNoteActivity n = Robolectric.buildActivity(CourseNoteActivity.class, f.intent).setup().get();
		if (text != null)
			((EditText) n.findViewById(R.id.noteEdit)).setText(text);
		n.findViewById(button).performClick();
		waitFor(n::isFinishing);
		shadowOf(a).receiveResult(f.intent, shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());
	}

	@Test
	public void bottomBarTogglesFavouriteAndSendsScore() throws Exception {
		CourseDetailActivity a = open(null, null).get();
		TextView fav = (TextView) a.findViewById(R.id.btnFavourite), score = (TextView) a.findViewById(R.id.btnScore);
		assertEquals("收藏", fav.getText().toString());
		fav.performClick();
		waitFor(() -> "已收藏".equals(fav.getText().toString()));
		assertTrue(sent("/mlds/course/favourite").contains("type=1"));
		score.performClick();
		// clickOnItem(4) picks the fifth rating entry, which the score request must send as
		// score=5.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		waitFor(() -> "已评分".equals(score.getText().toString()));
		assertTrue(sent("/mlds/course/score").contains("score=5"));
	}

	@Test
	public void examButtonTakesExamThenViewsResult() throws Exception {
		CourseDetailActivity a = open(null, null).get();
		assertEquals(R.drawable.course_btn_exam, resId(a.getExamView()));
		a.getExamView().performClick();
		IntentForResult f = shadowOf(a).getNextStartedActivityForResult();
		ExamActivity e = Robolectric.buildActivity(ExamActivity.class, f.intent).setup().get();
		waitFor(() -> texts(root(e)).contains("2. 下列属于个人防护用品的是？"));
		// Three options are ticked: one for the first question and two for the second. The
		// submitted answers must therefore be q1 mapped to A and q2 mapped to the comma-joined
		// A,B.
		for (String option : new String[] { "A. 安全第一、预防为主", "A. 安全帽", "B. 防护手套" })
			((CompoundButton) withText(root(e), option)).setChecked(true);
		e.findViewById(R.id.examSubmit).performClick();
		waitFor(e::isFinishing);
		assertTrue(sent("/mlds/course/submitExam").contains("answers={\"q1\":\"A\",\"q2\":\"A,B\"}"));
		// Passing the exam's result back is what must switch the button to the result drawable.
		shadowOf(a).receiveResult(f.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
		assertEquals(R.drawable.course_btn_result, resId(a.getExamView()));
		assertEquals(View.VISIBLE, a.getExamView().getVisibility());
		a.getExamView().performClick();
		// Once a result exists, the click starts the exam screen with a plain start, not a start
		// for result. That screen then shows the score from viewExamResult.
		Intent result = shadowOf(a).getNextStartedActivity();
		ExamActivity v = Robolectric.buildActivity(ExamActivity.class, result).setup().get();
		waitFor(() -> texts(root(v)).contains("90"));
		assertTrue(sent("/mlds/course/viewExamResult").contains("exam_id=e1"));
	}
}
