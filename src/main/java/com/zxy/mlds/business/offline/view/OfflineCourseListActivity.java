/*
 * Shows the chapters and sections of one downloaded course for the logged-in org and user, read
 * from the local LitePal tables, as a fully expanded two-level list. initEvent takes the course id
 * and name from the intent. Each onResume rebuilds both levels through loadList, which keeps the
 * chapters in course and a parallel per-chapter section list in sections, so a child click's group
 * and child positions index straight into them. Tapping a section passes the course id, that
 * chapter and that section to the study controller's aesDecriptOpen.
 */
package com.zxy.mlds.business.offline.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.zxy.mlds.business.course.bean.ScormCategoryOfflineBean;
import com.zxy.mlds.business.course.view.CourseDetailActivity;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.zxy.mlds.business.offline.bean.OfflineCourseSectionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 离线课程：列出已下载的章节，点击节解密播放。
 * 继承CourseDetailActivity，因为CourseOnlineToOfflineStudyController只接受课程详情页面；
 * 布局中隐藏的vedioView、tabViewPager供父类的生命周期方法使用。
 */
public class OfflineCourseListActivity extends CourseDetailActivity implements ExpandableListView.OnChildClickListener {

	/**
	 * Holds the course id and name taken from the intent and, after loadList, the chapter rows;
	 * onChildClick indexes course.getList() by group position.
	 */
	private ScormCategoryOfflineBean course = new ScormCategoryOfflineBean();
	private ExpandableListView listView;
	/**
	 * One section list per chapter, in the same order as course.getList(), so
	 * sections.get(g).get(c) is the row shown at group g, child c.
	 */
	private List<List<OfflineCourseSectionBean>> sections = new ArrayList<List<OfflineCourseSectionBean>>();

	@Override
	public int getLayout() {
		return R.layout.offline_activity_course_list;
	}

	@Override
	protected void initView() {
		super.initView();
		listView = (ExpandableListView) findViewById(R.id.offlineList);
		listView.setOnChildClickListener(this);
		findViewById(R.id.media_back).setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
		course.setCourse_id(getIntent().getStringExtra("course_id"));
		course.setName(getIntent().getStringExtra("course_name"));
		((TextView) findViewById(R.id.media_title)).setText(course.getName());
		// Registers this activity with the study controller before any section can be opened from
		// onChildClick.
		getController().getOnlineToOfflineStudyController().setActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume, not once in initEvent, brings the studied/unstudied labels up
		// to date each time the screen returns to the foreground.
		loadList();
	}

	private void loadList() {
		String org = ZXYApplication.getLogin_Org();
		String user = ZXYApplication.getLoginUserId();
		course.setList(DataSupport.where("orgName = ? and user_id = ? and course_id = ?", org, user, course.getCourse_id())
				.find(OfflineCourseChapterBean.class));
		// Cleared before rebuilding so sections stays aligned with the freshly queried chapters;
		// leftover lists would shift the indexes onChildClick relies on.
		sections.clear();
		List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> children = new ArrayList<List<Map<String, String>>>();
		for (OfflineCourseChapterBean chapter : course.getList()) {
			// A chapter's sections are matched by the chapter's parent_id, under the same org,
			// user and course filters.
			List<OfflineCourseSectionBean> list = DataSupport.where("orgName = ? and user_id = ? and course_id = ? and parent_id = ?",
					org, user, course.getCourse_id(), chapter.getParent_id()).find(OfflineCourseSectionBean.class);
			sections.add(list);
			// Group rows carry a null state; only the chapter name is meant for display.
			groups.add(row(chapter.getName(), null));
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (OfflineCourseSectionBean section : list) {
				// Only an isStudy of exactly "studyed" shows the studied label; null or any other
				// value shows unstudied.
				rows.add(row(section.getName(), preStr("studyed".equals(section.getIsStudy()) ? R.string.offline_course_studyed : R.string.offline_course_unstudy)));
			}
			children.add(rows);
		}
		String[] from = { "name", "state" };
		int[] to = { android.R.id.text1, android.R.id.text2 };
		listView.setAdapter(new SimpleExpandableListAdapter(this, groups, android.R.layout.simple_expandable_list_item_1, from, to,
				children, android.R.layout.simple_list_item_2, from, to));
		// Every group is expanded after each reload so all sections are visible without tapping a
		// chapter.
		for (int i = 0; i < groups.size(); i++) {
			listView.expandGroup(i);
		}
	}

	private Map<String, String> row(String name, String state) {
		Map<String, String> row = new HashMap<String, String>();
		row.put("name", name);
		row.put("state", state);
		return row;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		getController().getOnlineToOfflineStudyController().aesDecriptOpen(course.getCourse_id(), course.getList().get(groupPosition),
				sections.get(groupPosition).get(childPosition));
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.media_back) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the screen directly; every key, back included, is then reported as
			// unhandled by returning false.
			finish();
		}
		return false;
	}
}
