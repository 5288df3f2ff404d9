/*
 * Backs the course detail screen's tab pages. For discussion, it fills SimpleFragmentDao objects
 * with comment-list or reply-list requests keyed by the current course id. For the directory, it
 * opens a section: a stored offline copy is decrypted and opened; otherwise media plays online,
 * PDFs are first fetched to a local file, and other types go to the online study controller. It
 * downloads sections on a background thread and saves course, chapter and section rows so later
 * lookups find them. lastScorm and lastItem remember the last opened section so continuStudyCourse
 * can resume it.
 */
package com.zxy.mlds.business.course.controller;

import android.os.Handler;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zxy.mlds.business.course.bean.ScormCategoryBean;
import com.zxy.mlds.business.course.view.CourseDetailActivity;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.zxy.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.zxy.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.zxy.mlds.common.base.adapter.ListAdapter;
import com.zxy.mlds.common.base.controller.SimpleFragmentController;
import com.zxy.mlds.common.base.dao.SimpleFragmentDao;
import com.zxy.mlds.common.base.model.dislayout.DisBean;
import com.zxy.mlds.common.base.model.dislayout.DisControllerImpl;
import com.zxy.mlds.common.base.model.dislayout.DisView;
import com.zxy.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zxy.mlds.common.base.view.scrollview.ListScrollView;
import com.zxy.mlds.common.constant.GlobalConstants;
import com.zxy.mlds.common.utils.FileUtils;
import com.zxy.mlds.common.utils.PhoneUtils;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.common.utils.ToastUtils;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

import org.litepal.crud.DataSupport;

import java.io.File;
import java.util.List;

public class TabViewPagerController implements DisControllerImpl {

	private CourseDetailActivity activity;
	/**
	 * Created by requestDisList; until then it is null, and getDisListView returns null.
	 */
	private BasePullToRefreshListView disListView;
	/**
	 * Found inside the reply dao's base view by requestReplayDisList; refreshDis needs that call
	 * to have run first.
	 */
	private ListScrollView disReplayListView;
	private ScormCategoryBean.Scorm lastScorm;
	/**
	 * Section last opened; set by openSection and reused by continuStudyCourse.
	 */
	private ScormCategoryBean.Item lastItem;

	public TabViewPagerController(CourseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public SimpleFragmentDao setUIDao(List<Object> list, ListAdapter adapter, View baseView) {
		SimpleFragmentDao dao = new SimpleFragmentDao();
		dao.setList(list);
		dao.setAdapter(adapter);
		dao.setBaseView(baseView);
		return dao;
	}

	@Override
	public BasePullToRefreshListView getDisListView() {
		return disListView;
	}

	@Override
	public void refreshDis() {
		disReplayListView.reshListView();
	}

	@Override
	public void requestDisList(SimpleFragmentDao dao) {
		dao.setJsonBean(DisBean.class);
		dao.setRequestUrl(RequestTask.getUrl("course/comment/commentList"));
		dao.setParams(RequestParams.getCourseParams("course_id", courseId()));
		// The list view name joins a fixed string with the course id, so each course gets its own
		// name.
		disListView = new BasePullToRefreshListView(activity, new SimpleFragmentController(dao), PullToRefreshBase.Mode.BOTH,
				ResourceUtils.getColor(R.color.white), "com.zxy.mlds.business.course.view.DetailDisView" + courseId());
		disListView.otherLoadRequest();
	}

	@Override
	public void requestReplayDisList(SimpleFragmentDao dao) {
		dao.setJsonBean(DisBean.class);
		dao.setRequestUrl(RequestTask.getUrl("course/comment/replyList"));
		// comment_id comes from the static DisView.comment_id, so that field must hold the
		// selected comment before this runs.
		dao.setParams(RequestParams.getCourseParams("course_id", courseId(), "comment_id", DisView.comment_id));
		disReplayListView = (ListScrollView) dao.getBaseView().findViewById(R.id.ListScrollView);
		disReplayListView.setListCallBack(new SimpleFragmentController(dao));
	}

	@Override
	public void requestSendDisReplay(String comment_id, String content, Handler handler) {
		RequestTask.task(RequestTask.getUrl("course/comment/reply"),
				RequestParams.getCourseParams("comment_id", comment_id, "content", content), handler);
	}

	public void continuStudyCourse() {
		// Only when nothing has been opened yet, walks all items in order. The first item is
		// taken, and each later item replaces it only while the current pick is "completed",
		// giving the first item that is not completed, or the last item if all are. For example,
		// statuses completed, completed, incomplete, "" pick the third. If the list is null or
		// empty, lastItem stays null and openSection returns at once.
		if (lastItem == null && CourseDetailActivity.categoryBean.getList() != null)
			for (ScormCategoryBean.Scorm scorm : CourseDetailActivity.categoryBean.getList())
				for (ScormCategoryBean.Item item : scorm.getItems())
					if (lastItem == null || lastItem.getLesson_status().equals("completed")) {
						lastScorm = scorm;
						lastItem = item;
					}
		openSection(lastScorm, lastItem);
	}

	public void openSection(ScormCategoryBean.Scorm scorm, ScormCategoryBean.Item item) {
		// A null item or a missing enrolment stops here; canStudy shows its own toast.
		if (item == null || !canStudy())
			return;
		lastScorm = scorm;
		lastItem = item;
		// A stored copy is checked before the network, so downloaded sections open offline.
		// Without one: no network shows a toast, mp4 and mp3 stream in the activity's video view,
		// type "p" is fetched as a PDF, and any other type goes to study with the download URL as
		// its path.
		OfflineCourseSectionBean section = findSection(item.getMy_id());
		if (section != null)
			activity.getController().getOnlineToOfflineStudyController().aesDecriptOpen(courseId(), chapterBean(scorm), section);
		else if (!PhoneUtils.isNetworkOk(activity))
			ToastUtils.show(activity, R.string.common_network_wrong);
		else if (item.getType().equals("mp4") || item.getType().equals("mp3"))
			activity.getVedioView().play(scorm, item);
		else if (item.getType().equals("p"))
			openDoc(scorm, item);
		else
			activity.getController().getOnlineToOfflineStudyController().study(chapterBean(scorm), sectionBean(scorm, item, item.getDown_url()));
	}

	public OfflineCourseSectionBean findSection(String item_id) {
		// Matches org, user and course, with child_id equal to the item id; returns the first row
		// or null.
		List<OfflineCourseSectionBean> rows = DataSupport.where("orgName = ? and user_id = ? and course_id = ? and child_id = ?",
				ZXYApplication.getLogin_Org(), ZXYApplication.getLoginUserId(), courseId(), item_id).find(OfflineCourseSectionBean.class);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * Requires enrolment. The Handler is created on the calling thread, so that thread needs a
	 * Looper, such as the UI thread. The file goes into the course file folder as course id, "/",
	 * item id and the URL's extension, so item 7 from ".../a.mp4" becomes "7.mp4". Offline rows
	 * are saved on the download thread, before the result is posted.
	 */
	public void downloadSection(final ScormCategoryBean.Scorm scorm, final ScormCategoryBean.Item item, final Runnable done) {
		if (!canStudy())
			return;
		ToastUtils.show(activity, R.string.course_detail_download_start);
		final Handler handler = new Handler();
		new Thread(() -> {
			String url = item.getDown_url();
			String path = GlobalConstants.saveCourseFileDir() + courseId() + "/" + item.getMy_id() + url.substring(url.lastIndexOf('.'));
			final boolean success = fetch(url, new File(path));
			if (success)
				saveSection(scorm, item, path);
			// Toasts and the done callback run on the handler's thread, not on the download
			// thread; done runs only on success.
			handler.post(() -> {
				ToastUtils.show(activity, success ? R.string.course_detail_download_done : R.string.course_detail_download_fail);
				if (success)
					done.run();
			});
		}).start();
	}

	// An online PDF is viewed from a copy in the course document folder, which the detail screen empties on leaving.
	private void openDoc(final ScormCategoryBean.Scorm scorm, final ScormCategoryBean.Item item) {
		// Named by item id with a fixed .pdf extension. The load dialog stays up until the posted
		// result hides it on the handler's thread.
		final String path = GlobalConstants.saveCourseDocFileDir() + item.getMy_id() + ".pdf";
		final Handler handler = new Handler();
		activity.loadDialog.loadDialogShow();
		new Thread(() -> {
			final boolean success = fetch(item.getDown_url(), new File(path));
			handler.post(() -> {
				activity.loadDialog.loadDialogDismiss();
				// On success, study is given the local file path instead of the URL.
				if (success)
					activity.getController().getOnlineToOfflineStudyController().study(chapterBean(scorm), sectionBean(scorm, item, path));
				else
					ToastUtils.show(activity, R.string.media_pdf_open_fail);
			});
		}).start();
	}

	/**
	 * Turns any exception from FileUtils.download into false after printing it, so callers only
	 * branch on the boolean.
	 */
	private static boolean fetch(String url, File file) {
		try {
			FileUtils.download(url, file, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Saves a course row only when none exists for this org, user and course, and a chapter row
	 * only when none exists for this chapter id. The section row is saved on every call, with no
	 * existence check.
	 */
	private void saveSection(ScormCategoryBean.Scorm scorm, ScormCategoryBean.Item item, String path) {
		String org = ZXYApplication.getLogin_Org(), user = ZXYApplication.getLoginUserId();
		if (DataSupport.where("orgName = ? and user_id = ? and course_id = ?", org, user, courseId()).find(OfflineCourseInfoBean.class).isEmpty())
			new OfflineCourseInfoBean(org, user, courseId(), activity.getDetailBean().getName()).save();
		if (DataSupport.where("orgName = ? and user_id = ? and course_id = ? and parent_id = ?", org, user, courseId(), scorm.getMy_id())
				.find(OfflineCourseChapterBean.class).isEmpty())
			chapterBean(scorm).save();
		sectionBean(scorm, item, path).save();
	}

	private OfflineCourseChapterBean chapterBean(ScormCategoryBean.Scorm scorm) {
		return new OfflineCourseChapterBean(ZXYApplication.getLogin_Org(), ZXYApplication.getLoginUserId(), courseId(), scorm.getMy_id(),
				activity.getDetailBean().getRegister_id(), scorm.getName());
	}

	/**
	 * The encrypted path is the plain path plus ".aes", so "/x/7.mp4" pairs with "/x/7.mp4.aes".
	 */
	private OfflineCourseSectionBean sectionBean(ScormCategoryBean.Scorm scorm, ScormCategoryBean.Item item, String path) {
		return new OfflineCourseSectionBean(ZXYApplication.getLogin_Org(), ZXYApplication.getLoginUserId(), courseId(), scorm.getMy_id(),
				item.getMy_id(), item.getName(), item.getType(), item.getSize(), item.getDown_url(), item.getParam_string(),
				item.getLesson_status(), path, path + ".aes");
	}

	/**
	 * True only for STUDY_STATUS_APPLYED; any other status shows the no-permission toast and
	 * returns false.
	 */
	private boolean canStudy() {
		if (activity.getDetailBean().getApply_status() == CourseDetailActivity.STUDY_STATUS_APPLYED)
			return true;
		ToastUtils.show(activity, R.string.course_detail_study_nopermission);
		return false;
	}

	/**
	 * Read from the activity's detail bean on each call, so it follows the bean's current value.
	 */
	private String courseId() {
		return activity.getDetailBean().getCourse_id();
	}
}
