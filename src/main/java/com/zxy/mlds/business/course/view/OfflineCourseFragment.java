/*
 * Lists the courses that the logged-in user has downloaded for offline use in the current
 * organisation, read from the local LitePal database. The same courses list backs the adapter, so
 * loadCourses refills it in place and notifies the adapter. The list reloads on setup, whenever
 * the fragment is shown again, and on return from the offline course list opened by a tap.
 */
package com.zxy.mlds.business.course.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.zxy.mlds.business.offline.view.OfflineCourseListActivity;
import com.zxy.mlds.common.base.adapter.SimpleListAdapter;
import com.zxy.mlds.common.base.fragment.SimpleFragment;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

public class OfflineCourseFragment extends SimpleFragment implements AdapterView.OnItemClickListener {

	private List<Object> courses = new ArrayList<Object>();
	private SimpleListAdapter adapter;

	@Override
	public int getLayout() {
		return R.layout.course_fragment_offline;
	}

	@Override
	protected void initEvent() {
		// Reuses the note row layout and fills only its title, with the course name.
		adapter = new SimpleListAdapter(getActivity(), courses) {
			@Override
			public int getLayout() {
				return R.layout.course_item_note;
			}

			@Override
			public void initEvent(Object item) {
				TitleTest(((OfflineCourseInfoBean) item).getName());
			}
		};
		ListView listView = (ListView) baseView.findViewById(R.id.offlineList);
		// The empty view shows whenever the query returns no rows.
		listView.setEmptyView(baseView.findViewById(R.id.offlineEmpty));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadCourses();
	}

	private void loadCourses() {
		// Clearing before adding keeps reloads from duplicating rows. The query matches both
		// organisation and user id, so only the current account's rows appear.
		courses.clear();
		courses.addAll(DataSupport.where("orgName = ? and user_id = ?", ZXYApplication.getLogin_Org(), ZXYApplication.getLoginUserId())
				.find(OfflineCourseInfoBean.class));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This plain ListView has no header rows, so position indexes courses directly.
		OfflineCourseInfoBean course = (OfflineCourseInfoBean) courses.get(position);
		Intent intent = new Intent(getActivity(), OfflineCourseListActivity.class);
		intent.putExtra("course_id", course.getCourse_id());
		intent.putExtra("course_name", course.getName());
		getActivity().startActivityForResult(intent, 50009);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden)
			loadCourses();
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 50009 is the request code used in onItemClick, so returning from the course list reloads
		// the rows.
		if (requestCode == 50009)
			loadCourses();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
