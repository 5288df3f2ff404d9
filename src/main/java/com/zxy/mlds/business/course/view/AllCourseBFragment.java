/*
 * Shows a pull-to-refresh list of courses and opens the tapped one. The list and adapter built
 * here are handed to CourseListController, which fills the list, pages it, caches it and parses
 * server replies. A tap goes one of two ways. When the network is up, it asks the server for the
 * course's SCORM directory, and the reply comes back through onSuccess. When it is down, it looks
 * for a stored offline copy. initEvent uses mListView, so initView must run first, and onDestroy
 * saves the controller's cache before teardown.
 */
package com.zxy.mlds.business.course.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zxy.mlds.business.course.adapter.AllCourseAdapter;
import com.zxy.mlds.business.course.bean.CourseBean;
import com.zxy.mlds.business.course.bean.ScormCategoryBean;
import com.zxy.mlds.business.course.controller.CourseListController;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.zxy.mlds.business.offline.view.OfflineCourseListActivity;
import com.zxy.mlds.common.base.adapter.ListAdapter;
import com.zxy.mlds.common.base.fragment.SimpleFragment;
import com.zxy.mlds.common.base.request.BaseLoadRequestHandler;
import com.zxy.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.common.utils.PhoneUtils;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @类型名称: AllCourseBFragment
 * @类型描述: 业务模块-课程中心-全部课程-子Fragment
 */
public class AllCourseBFragment extends SimpleFragment implements AdapterView.OnItemClickListener, LoadRequesHandlerCallBack {

	private PullToRefreshListView rListView;
	private ListView mListView;

	private CourseListController controller;
	private List<Object> list;
	private AllCourseAdapter adapter;
	private BaseLoadRequestHandler requestHandle;

	@Override
	public int getLayout() {
		return R.layout.common_refresh_list;
	}

	@Override
	protected void initView() {
		rListView = (PullToRefreshListView) baseView.findViewById(R.id.pull_refresh_list);
		mListView = rListView.getRefreshableView();
	}

	@Override
	protected void initEvent() {
		// The list is created before the adapter and the controller because both keep this same
		// reference: the controller adds rows, and the adapter shows them.
		list = new ArrayList<Object>();
		adapter = new AllCourseAdapter(getActivity(), list);

		controller = new CourseListController(this, getFragTag());
		controller.setUIDao(list, adapter, baseView);
		// The first page is requested as soon as the controller has its list, adapter and root
		// view.
		controller.requestListData(controller.getDao());

		mListView.setOnItemClickListener(this);
		// Server replies for item taps are routed back to onSuccess through this handler, with
		// this fragment as the callback.
		requestHandle = new BaseLoadRequestHandler(getActivity(), this);
	}

	/**
	 * Reloads the list from the start, for example after a directory entry is picked. It resets
	 * the controller's query state and paging, forces pull-from-start mode, starts the refresh and
	 * scrolls to the top.
	 */
	public void reshListView() {
		controller.updateDao();
		controller.getBaseListView().setStartParams();
		rListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		rListView.setRefreshing(false);
		mListView.setSelection(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Click positions are one ahead of list indexes, so tapping position 3 reads list.get(2).
		if (PhoneUtils.isNetworkOk(getActivity()))
			controller.requestScormDir(requestHandle, ((CourseBean) list.get(position - 1)).getMy_id());
		else {
			// With no network, the course id is looked up among offline courses. A match opens the
			// offline chapter list; no match only shows a network error toast.
			OfflineCourseInfoBean courseInfoBean = controller.searchOfflineCourse(((CourseBean) list.get(position - 1)).getMy_id());
			if (courseInfoBean != null) {
				Intent intent = new Intent(getActivity(), OfflineCourseListActivity.class);
				intent.putExtra("course_id", courseInfoBean.getCourse_id());
				intent.putExtra("course_name", courseInfoBean.getName());
				// The result is started on the host activity with request code 50009, so the reply
				// goes to that activity rather than to this fragment.
				getActivity().startActivityForResult(intent, 50009);
			} else
				ToastUtils.show(getActivity(), preStr(R.string.common_network_wrong));
		}
	}

	@Override
	public void onSuccess(Map<String, Object> parms, String result) {
		ScormCategoryBean categoryBean = controller.parseScormDir(result);
		if (categoryBean != null) {
			// Only client type "2" opens the course screen; any other type shows a message that
			// the course cannot be viewed here.
			if (categoryBean.getClient_type().equals("2"))
				ActivityUtils.startCourseActivity(getActivity(), categoryBean, 0);
			else
				ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.can_view_course_detail));
		} else {
			ToastUtils.show(getActivity(), R.string.common_request_exception);
		}
	}

	public List<Object> getList() {
		return list;
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void refreshCarchData() {
		// The inherited refreshCarchData flag lets the cached list refresh run at most once per
		// fragment, and only when the controller reports cached data.
		if (!refreshCarchData && controller.getBaseListView().isHasCarchData()) {
			refreshCarchData = true;
			controller.getBaseListView().refreshCarchData();
		}
	}

	@Override
	public void onDestroy() {
		// The cache is saved while the controller still holds the list, before the base class
		// tears the fragment down.
		controller.saveCacheData();
		super.onDestroy();
	}
}
