/*
 * Directory tab of the course detail screen. It flattens the static
 * CourseDetailActivity.categoryBean into one list in which each chapter row is followed by its
 * item rows, and binds both kinds with one anonymous adapter. Item taps and download buttons go to
 * the shared TabViewPagerController. updateView reloads the directory from the server, replaces
 * the static bean and completion rate, and rebuilds the rows.
 */
package com.zxy.mlds.business.course.view;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zxy.mlds.business.course.bean.ScormCategoryBean;
import com.zxy.mlds.business.course.controller.TabViewPagerController;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.adapter.SimpleListAdapter;
import com.zxy.mlds.common.base.view.layout.BaseTabView;
import com.zxy.mlds.common.utils.JsonUtils;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

public class DetailDirView extends BaseTabView implements AdapterView.OnItemClickListener {

	private CourseDetailActivity activity;
	private TabViewPagerController controller;
	/**
	 * Mixed Scorm and Item objects shared with the adapter; chapterOf depends on each chapter
	 * coming before its items.
	 */
	private List<Object> rows = new ArrayList<Object>();
	private SimpleListAdapter adapter;

	@Override
	public int getLayout() {
		return R.layout.course_view_dir;
	}

	@Override
	public void initEvent() {
		// Runs once; later calls return early, so the adapter and listener are not built again.
		if (isLoadData)
			return;
		isLoadData = true;
		activity = (CourseDetailActivity) mContext;
		controller = activity.getController().getTabPagerController();
		adapter = new SimpleListAdapter(mContext, rows) {
			@Override
			public int getLayout() {
				return R.layout.course_item_dir;
			}

			@Override
			public void initEvent(Object row) {
				boolean chapter = row instanceof ScormCategoryBean.Scorm;
				TextView(R.id.dirStatus).setVisibility(chapter ? View.GONE : View.VISIBLE);
				TextView(R.id.dirDownload).setVisibility(View.GONE);
				if (chapter) {
					TitleTest(((ScormCategoryBean.Scorm) row).getName());
					return;
				}
				final ScormCategoryBean.Item item = (ScormCategoryBean.Item) row;
				TitleTest(item.getName());
				// "completed" shows done; "" (which includes null, through getLesson_status) shows
				// unstudied; any other value shows studying.
				TextView(R.id.dirStatus).setText(item.getLesson_status().equals("completed") ? R.string.course_dir_completed
						: item.getLesson_status().equals("") ? R.string.course_dir_unstudy : R.string.course_dir_studying);
				// Downloaded sections show a label with no click action. mp4, mp3 and p items that
				// are not stored get a download button, and refreshing the list after a successful
				// download turns it into the downloaded label. Other types show no download
				// control.
				boolean downloaded = controller.findSection(item.getMy_id()) != null;
				if (downloaded || item.getType().equals("mp4") || item.getType().equals("mp3") || item.getType().equals("p")) {
					TextView(R.id.dirDownload).setVisibility(View.VISIBLE);
					TextView(R.id.dirDownload).setText(downloaded ? R.string.course_dir_downloaded : R.string.course_dir_download);
					TextView(R.id.dirDownload).setOnClickListener(downloaded ? null
							: v -> controller.downloadSection(chapterOf(item), item, adapter::notifyDataSetChanged));
				}
			}
		};
		ListView listView = (ListView) baseView.findViewById(R.id.dirList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		showDir();
	}

	private void showDir() {
		rows.clear();
		if (CourseDetailActivity.categoryBean.getList() != null)
			for (ScormCategoryBean.Scorm scorm : CourseDetailActivity.categoryBean.getList()) {
				rows.add(scorm);
				rows.addAll(scorm.getItems());
			}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Scans rows in order and remembers the latest chapter, stopping at the item by identity; for
	 * example, rows [A, a1, B, b1] give B for b1.
	 */
	private ScormCategoryBean.Scorm chapterOf(ScormCategoryBean.Item item) {
		ScormCategoryBean.Scorm scorm = null;
		for (Object row : rows) {
			if (row instanceof ScormCategoryBean.Scorm)
				scorm = (ScormCategoryBean.Scorm) row;
			else if (row == item)
				break;
		}
		return scorm;
	}

	@Override
	public void updateView() {
		// Does nothing before initEvent has run, since activity is set only there.
		if (!isLoadData)
			return;
		RequestTask.task(RequestTask.getUrl("course/scorm/scormCategoryList"),
				RequestParams.getCourseParams("course_id", activity.getDetailBean().getCourse_id()),
				new Handler(msg -> {
					// Only what == 3 triggers the update; the parsed bean replaces the static one
					// that the other tabs read.
					if (msg.what == 3) {
						CourseDetailActivity.categoryBean = JsonUtils.parseToObjectBean((String) msg.obj, ScormCategoryBean.class);
						CourseDetailActivity.studyCompleted = CourseDetailActivity.categoryBean.getCompleted_rate();
						showDir();
					}
					return true;
				}));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Chapter rows ignore taps; an item row opens with the chapter that chapterOf finds for
		// it.
		Object row = rows.get(position);
		if (row instanceof ScormCategoryBean.Item)
			controller.openSection(chapterOf((ScormCategoryBean.Item) row), (ScormCategoryBean.Item) row);
	}
}
