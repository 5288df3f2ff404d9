/*
 * Shows the notes tab of a course's detail screen as a pull-to-refresh list of the user's notes
 * for the current course. initEvent builds a DAO, an adapter and a list controller around one
 * shared notes list, then makes the first load. updateView reloads that list later. Tapping a note
 * opens CourseNoteActivity with the note's id and text for editing, and the add button opens it
 * blank.
 */
package com.zxy.mlds.business.course.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.adapter.SimpleListAdapter;
import com.zxy.mlds.common.base.controller.SimpleFragmentController;
import com.zxy.mlds.common.base.dao.SimpleFragmentDao;
import com.zxy.mlds.common.base.view.layout.BaseTabView;
import com.zxy.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

public class DetailNoteView extends BaseTabView implements AdapterView.OnItemClickListener {

	/**
	 * Row type that the DAO fills from each JSON item, because setJsonBean receives this class;
	 * content becomes the row's title and create_time its second line.
	 */
	static class Note {
		String my_id;
		String content;
		String create_time;
	}

	private CourseDetailActivity activity;
	private BasePullToRefreshListView listView;

	@Override
	public int getLayout() {
		return R.layout.course_view_note;
	}

	@Override
	public void initEvent() {
		// The pager calls initEvent each time this page is selected, so this flag makes the setup
		// and the first load happen once.
		if (isLoadData)
			return;
		isLoadData = true;
		activity = (CourseDetailActivity) mContext;
		List<Object> notes = new ArrayList<Object>();
		SimpleFragmentDao dao = activity.getController().getTabPagerController().setUIDao(notes, new SimpleListAdapter(mContext, notes) {
			@Override
			public int getLayout() {
				return R.layout.course_item_note;
			}

			@Override
			public void initEvent(Object item) {
				TitleTest(((Note) item).content);
				ContentTest(((Note) item).create_time);
			}
		}, baseView);
		dao.setJsonBean(Note.class);
		dao.setRequestUrl(RequestTask.getUrl("course/note/noteList"));
		dao.setParams(RequestParams.getCourseParams("course_id", activity.getDetailBean().getCourse_id()));
		// The cache key carries the course id, so course 42 gives "course_note_42" and each course
		// gets its own key.
		listView = new BasePullToRefreshListView(mContext, new SimpleFragmentController(dao), PullToRefreshBase.Mode.BOTH,
				ResourceUtils.getColor(R.color.white), "course_note_" + activity.getDetailBean().getCourse_id());
		listView.getListView().setOnItemClickListener(this);
		baseView.findViewById(R.id.noteAdd).setOnClickListener(v -> edit(null));
		listView.otherLoadRequest();
	}

	@Override
	public void updateView() {
		// listView stays null until initEvent has run, so a reload is only requested after the tab
		// has been set up.
		if (isLoadData)
			listView.otherLoadRequest();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		edit((Note) parent.getItemAtPosition(position));
	}

	private void edit(Note note) {
		Intent intent = new Intent(activity, CourseNoteActivity.class);
		intent.putExtra("course_id", activity.getDetailBean().getCourse_id());
		// A null note, which comes from the add button, sends only the course id; a tapped note
		// also sends its id and text for editing.
		if (note != null) {
			intent.putExtra("note_id", note.my_id);
			intent.putExtra("content", note.content);
		}
		activity.startActivityForResult(intent, 60002);
	}
}
