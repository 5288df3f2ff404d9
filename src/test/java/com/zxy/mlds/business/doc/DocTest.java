/*
 * Exercises the document area under Robolectric against the scripted stub server. The list side is
 * reached through the main activity's home grid. The detail side is reached by building
 * DocDetailActivity directly or from an intent the app started. The helpers share the fields main,
 * docs and doc, which main(), docs() and detail() fill, so a test calls one of those before it
 * reads the fields. Assertions cover recorded request parameters, on-screen text, toasts, files
 * written under the doc cache and download directories, and LitePal rows of OfflineDocInfoBean.
 */
package com.zxy.mlds.business.doc;

import static com.zxy.mlds.business.main.StartTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zxy.mlds.AppTest;
import com.zxy.mlds.business.doc.view.AllDocFragment;
import com.zxy.mlds.business.doc.view.DocDetailActivity;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.offline.bean.OfflineDocInfoBean;
import com.zxy.mlds.common.constant.GlobalConstants;
import com.zxy.mlds.component.db.preferences.PreferencesDB;

public class DocTest extends AppTest {
	private FragmentActivity main;
	private AllDocFragment docs;
	private DocDetailActivity doc;

	/**
	 * Both preferences are set before start(). Its result is cast to the main FragmentActivity and
	 * kept in main for later lookups.
	 */
	private FragmentActivity main(String domain) {
		saveUser(domain);
		PreferencesDB.getInstance().setFirstOppen(false);
		PreferencesDB.getInstance().setIsAutoLogin(true);
		return main = (FragmentActivity) start();
	}

	/**
	 * Grid position 1 opens the document fragment, which is found by its tag. The domain decides
	 * which tabs appear: domain "2" gives four tabs and domain "1" gives three, as the first test
	 * shows.
	 */
	private View docs(String domain) {
		((GridView) main(domain).findViewById(R.id.home_gridview)).performItemClick(null, 1, 0);
		docs = (AllDocFragment) main.getSupportFragmentManager().findFragmentByTag("doc");
		return docs.getView();
	}

	/**
	 * Polls until the tab's fragment view exists and its list holds two more entries than rows,
	 * the extra two being what the pull-to-refresh list adds around the data. The one-element
	 * array lets the lambda hand the found view back out.
	 */
	private PullToRefreshListView list(int tab, int rows) throws Exception {
		View[] view = new View[1];
		waitFor(() -> (view[0] = docs.getAdapter().getFragments()[tab].getView()) != null
				&& ((PullToRefreshListView) view[0].findViewById(R.id.pull_refresh_list)).getRefreshableView().getCount() == rows + 2);
		return view[0].findViewById(R.id.pull_refresh_list);
	}

	private View detail(Intent intent, String from, String to) throws Exception {
		// Clears FileProvider's static path cache so that no path strategy from an earlier test is
		// reused for this activity's file URIs.
		ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
		// Every occurrence of from in the docDetail stub is replaced by to before the activity
		// makes its request.
		server.answer("/mlds/doc/docDetail", new String(Files.readAllBytes(Paths.get("stubs/server/data/mlds/doc/docDetail.json")), "UTF-8").replace(from, to));
		// A null intent means a direct open. The domain "2" user is saved and doc1 is requested,
		// the id that file() and records() expect.
		if (intent == null) {
			saveUser("2");
			intent = new Intent().putExtra("doc_id", "doc1");
		}
		doc = Robolectric.buildActivity(DocDetailActivity.class, intent).setup().get();
		View root = doc.getWindow().getDecorView();
		// Waiting for the uploader line ensures the detail reply has been rendered before any
		// click.
		waitFor(() -> texts(root).contains("上传者：王五"));
		return root;
	}

	private static void toast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Downloaded copies go under the downed directory and viewing copies under the cache
	 * directory, each in a doc1 folder named after the stubbed title.
	 */
	private File file(boolean downed) {
		return new File((downed ? GlobalConstants.saveDocDownedFileDir() : GlobalConstants.saveDocCarchFileDir()) + "doc1/安全生产手册.pdf");
	}

	/**
	 * Counts doc1 rows by realyDownload flag. Viewing leaves one "0" row; a bottom download leaves
	 * none with "0" and one with "1".
	 */
	private int records(String realyDownload) {
		return DataSupport.where("doc_id = ? and realyDownload = ?", "doc1", realyDownload).find(OfflineDocInfoBean.class).size();
	}

	@Test
	public void docCellListsNewestAndHotTabsWithPaging() throws Exception {
		View view = docs("2");
		assertEquals("行业\n单位\n最新\n最热\n", texts(view.findViewById(R.id.tabs_strip)));
		PullToRefreshListView newest = list(2, 2);
		assertTrue(texts(newest).contains("安全生产手册\n企业安全生产基本要求\n1200\n年度培训计划\n各部门培训安排\n35\n"));
		assertEquals(4.5f, ((RatingBar) newest.getRefreshableView().getChildAt(1).findViewById(R.id.doc_star)).getRating(), 0);
		assertTrue(texts(list(3, 2)).contains("销售技巧讲座\n沟通与谈判\n2.5万\n"));
		// The refresh listener is read by reflection so paging can be triggered without a gesture.
		// Pulling up loads page 2 and grows the list to four rows; pulling down reloads page 1 and
		// brings it back to two.
		OnRefreshListener2<ListView> pull = ReflectionHelpers.getField(newest, "mOnRefreshListener2");
		pull.onPullUpToRefresh(newest);
		list(2, 4);
		assertTrue(sent("/mlds/doc/newestList").contains("page=2"));
		pull.onPullDownToRefresh(newest);
		list(2, 2);
		assertTrue(sent("/mlds/doc/newestList").contains("page=1"));
		// Reopening with domain "1" drops the second tab, leaving three labels.
		assertEquals("行业\n最新\n最热\n", texts(docs("1").findViewById(R.id.tabs_strip)));
		list(2, 2);
	}

	@Test
	public void directoryPickRenamesTabAndReloadsLists() throws Exception {
		View view = docs("2");
		list(3, 2);
		withText(view, "行业").performClick();
		ViewGroup dir = view.findViewById(R.id.industryDirLayout);
		waitFor(() -> dir.getVisibility() == View.VISIBLE);
		assertNotNull(sent("/mlds/doc/queryIndustryCategory"));
		// Clearing the recorded requests means the hotestList check below sees only the reload
		// caused by the directory pick.
		server.requests.clear();
		((ListView) dir.findViewById(R.id.fListView)).performItemClick(null, 2, 2);
		waitFor(() -> sent("/mlds/doc/hotestList") != null);
		assertTrue(sent("/mlds/doc/hotestList").contains("rule_id=dr60"));
		assertEquals(View.GONE, dir.getVisibility());
		assertEquals("服务业\n单位\n最新\n最热\n", texts(view.findViewById(R.id.tabs_strip)));
		// An empty category list makes the second tab answer with a toast instead of opening a
		// directory.
		server.answer("/mlds/doc/category", "{\"status\":1,\"msg\":\"\",\"data\":[]}");
		withText(view, "单位").performClick();
		toast("暂无文档目录");
	}

	@Test
	public void rowIconFollowsTypeLongerExtensionsFirst() throws Exception {
		// Five rows with mixed-case types. The expected icons show that matching ignores case,
		// keeps DOCX apart from Doc, and falls back to the knowledge icon for zip.
		server.answer("/mlds/doc/newestList", "{\"status\":1,\"msg\":\"\",\"data\":[{\"type\":\"DOCX\"},{\"type\":\"pptx\"},{\"type\":\"xlsx\"},{\"type\":\"Doc\"},{\"type\":\"zip\"}]}");
		docs("2");
		ListView rows = list(2, 5).getRefreshableView();
		int[] icons = { R.drawable.default_docx, R.drawable.default_pptx, R.drawable.default_xlsx, R.drawable.default_doc, R.drawable.default_knowledge };
		for (int i = 0; i < icons.length; i++) {
			// getView(i + 1) skips the header entry at adapter position 0.
			ImageView icon = rows.getAdapter().getView(i + 1, null, rows).findViewById(R.id.logoImg);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void recommendedDocOpensDetail() throws Exception {
		// The focus change is triggered before waiting for the recommended strip to fill.
		main("2").onWindowFocusChanged(true);
		ViewGroup recommended = main.findViewById(R.id.rDocView);
		waitFor(() -> recommended.getChildCount() > 0);
		recommended.getChildAt(0).performClick();
		// The intent the main screen started is reused, so the detail screen receives the app's
		// own extras.
		View root = detail(shadowOf(main).getNextStartedActivity(), "", "");
		assertTrue(sent("/mlds/doc/docDetail").contains("doc_id=doc1"));
		assertTrue(texts(root).contains("安全生产手册\n分类：安全管理\n上传者：王五\n上传时间：2016-04-01\n下载积分：2\n安全\n生产\n企业安全生产基本要求\n"));
		assertEquals(4.5f, ((RatingBar) doc.findViewById(R.id.star)).getRating(), 0);
		assertEquals(View.VISIBLE, doc.getTabBottomView().getVisibility());
		assertEquals(View.GONE, doc.getNotLookView().getVisibility());
	}

	@Test
	public void playImageCachesAndOpensDocument() throws Exception {
		detail(null, "", "");
		// Viewing must send score=0, write a cache copy byte-identical to the stub pdf, open it
		// with an ACTION_VIEW intent typed application/pdf, and leave one realyDownload "0" row.
		doc.findViewById(R.id.playViewImg).performClick();
		waitFor(() -> shadowOf(doc).peekNextStartedActivity() != null);
		Intent open = shadowOf(doc).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("application/pdf", open.getType());
		assertTrue(sent("/mlds/doc/downloadDoc").contains("score=0"));
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/a.pdf")), Files.readAllBytes(file(false).toPath()));
		assertEquals(1, records("0"));
	}

	@Test
	public void playImageChecksNetworkThenType() throws Exception {
		// Replacing "pdf" with "zip" makes the type unsupported. With no active network the
		// network toast shows instead of the type toast, so the network is checked first. Neither
		// click downloads.
		detail(null, "\"pdf\"", "\"zip\"");
		ConnectivityManager cm = (ConnectivityManager) doc.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored before the second click.
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		doc.findViewById(R.id.playViewImg).performClick();
		toast("网络连接失败，请检查网络设置");
		shadowOf(cm).setActiveNetworkInfo(network);
		doc.findViewById(R.id.playViewImg).performClick();
		toast("暂不支持查看该类型的文档");
		assertNull(sent("/mlds/doc/downloadDoc"));
	}

	@Test
	public void withoutPermissionDocAndDiscussionAreLocked() throws Exception {
		// has_permission 0 locks the document. The not-look view shows, the bottom bar hides, and
		// viewing, opening a comment and adding a comment each give their own toast. The comment
		// list itself still loads.
		View root = detail(null, "\"has_permission\":1", "\"has_permission\":0");
		assertEquals(View.VISIBLE, doc.getNotLookView().getVisibility());
		assertEquals(View.GONE, doc.getTabBottomView().getVisibility());
		doc.findViewById(R.id.playViewImg).performClick();
		toast("您没有权限查看该文档");
		withText(root, "讨论").performClick();
		waitFor(() -> texts(root).contains("内容很实用"));
		((PullToRefreshListView) root.findViewById(R.id.pull_refresh_list)).getRefreshableView().performItemClick(null, 1, 0);
		toast("您没有权限查看该文档的评论");
		root.findViewById(R.id.addDisBtn).performClick();
		toast("您没有权限评论该文档");
		assertNull(sent("/mlds/doc/comment/commentDetail"));
		assertNull(sent("/mlds/doc/downloadDoc"));
	}

	@Test
	public void bottomDownloadKeepsFileAndDropsCachedCopy() throws Exception {
		detail(null, "", "");
		// Viewing first leaves a cached copy. The bottom download must then send score=2, move the
		// file to the downed directory, delete the cached file and turn the record from "0" to
		// "1".
		doc.findViewById(R.id.playViewImg).performClick();
		waitFor(() -> shadowOf(doc).peekNextStartedActivity() != null);
		TextView download = doc.findViewById(R.id.bottomDownload);
		download.performClick();
		toast("下载完成");
		assertTrue(sent("/mlds/doc/downloadDoc").contains("score=2"));
		assertTrue(file(true).exists() && doc.getController().hasDownloadFile());
		assertFalse(file(false).exists());
		assertEquals(0, records("0"));
		assertEquals(1, records("1"));
		assertEquals("已下载", download.getText().toString());
	}

	@Test
	public void discussionListsRepliesAndPublishes() throws Exception {
		View root = detail(null, "", "");
		withText(root, "讨论").performClick();
		waitFor(() -> texts(root).contains("内容很实用"));
		((PullToRefreshListView) root.findViewById(R.id.pull_refresh_list)).getRefreshableView().performItemClick(null, 1, 0);
		waitFor(() -> texts(root.findViewById(R.id.replayLayout)).contains("同意"));
		assertTrue(sent("/mlds/doc/comment/commentDetail").contains("comment_id=c1"));
		((EditText) root.findViewById(R.id.replayEdit)).setText("谢谢");
		root.findViewById(R.id.replaySend).performClick();
		toast("回复成功");
		assertTrue(sent("/mlds/doc/comment/reply").contains("content=谢谢") && sent("/mlds/doc/comment/reply").contains("comment_id=c1"));
		root.findViewById(R.id.addDisBtn).performClick();
		assertEquals(View.VISIBLE, doc.getInputContentView().getVisibility());
		((EditText) root.findViewById(R.id.inputContent)).setText("很好");
		// Cleared so that the commentList request awaited below can only come from the refresh
		// after publishing.
		server.requests.clear();
		root.findViewById(R.id.sendContent).performClick();
		toast("评论成功");
		assertTrue(sent("/mlds/doc/comment/publish").contains("content=很好"));
		waitFor(() -> sent("/mlds/doc/comment/commentList") != null);
	}

	@Test
	public void bottomBarTogglesFavouriteAndSendsScore() throws Exception {
		detail(null, "", "");
		TextView favourite = doc.findViewById(R.id.bottomFavourite), score = doc.findViewById(R.id.bottomScore);
		favourite.performClick();
		waitFor(() -> "已收藏".equals(favourite.getText().toString()));
		assertTrue(sent("/mlds/doc/favourite").contains("type=1"));
		// A result of 0 in the favourite reply counts as failure. The unfavourite request is sent
		// with type=0, but the label keeps its favourited text and a retry toast appears.
		server.answer("/mlds/doc/favourite", "{\"status\":1,\"msg\":\"\",\"data\":{\"result\":0}}");
		favourite.performClick();
		toast("操作失败，请稍后重试");
		assertTrue(sent("/mlds/doc/favourite").contains("type=0"));
		assertEquals("已收藏", favourite.getText().toString());
		score.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((RatingBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setRating(4);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "已评分".equals(score.getText().toString()));
		assertTrue(sent("/mlds/doc/score").contains("score=4"));
	}
}
