/*
 * Binds a pull-to-refresh list inside the controller's view to the controller's paged requests and
 * keeps the last loaded list in SharedPreferences under the given name. A pull from the start
 * reloads the first page and a pull from the end loads the next one; each finished request stops
 * the refresh indicator, saves the list and may narrow the pull mode. refreshCarchData fills an
 * empty list from the saved copy.
 */
package com.zxy.mlds.common.base.view.listview;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.controller.SimpleFragmentController;
import com.zxy.mlds.common.base.dao.SimpleFragmentDao;
import com.zxy.mlds.common.utils.ToastUtils;

public class BasePullToRefreshListView implements PullToRefreshBase.OnRefreshListener2<android.widget.ListView> {

	private Context mContext;
	private SimpleFragmentController controller;
	private SimpleFragmentDao dao;
	private PullToRefreshListView listView;
	private Mode mode;
	private String name;
	/**
	 * One preferences file shared by all instances; entries are keyed by name, so two lists with
	 * the same name overwrite each other's saved data.
	 */
	private SharedPreferences carch;

	public BasePullToRefreshListView(Context context, SimpleFragmentController controller, Mode mode, int color, String name) {
		mContext = context;
		this.controller = controller;
		this.mode = mode;
		this.name = name;
		dao = controller.getDao();
		carch = context.getSharedPreferences("list_carch", Context.MODE_PRIVATE);
		listView = (PullToRefreshListView) dao.getBaseView().findViewById(R.id.pull_refresh_list);
		listView.setMode(mode);
		listView.setBackgroundColor(color);
		listView.setAdapter(dao.getAdapter());
		listView.setOnRefreshListener(this);
		// The library's setRefreshing (2.1.1) only shows the loading view and calls no refresh listener.
		listView.setOnPullEventListener((view, state, direction) -> {
			// A pull from the end loads the next page; any other direction reloads from the first
			// page.
			if (state == PullToRefreshBase.State.MANUAL_REFRESHING)
				load(direction != Mode.PULL_FROM_END);
		});
	}

	public PullToRefreshListView getListView() {
		return listView;
	}

	public void otherLoadRequest() {
		load(true);
	}

	public void setStartParams() {
		controller.setStartParams();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
		load(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
		load(false);
	}

	/**
	 * rows is the count the controller reports; a negative value skips saving and mode changes. A
	 * first-page load restores the original mode, re-enabling pulls from the end after an earlier
	 * empty page; an empty later page toasts and switches to start-only, so no further next-page
	 * pull is offered.
	 */
	private void load(final boolean first) {
		controller.request(first, rows -> {
			listView.onRefreshComplete();
			if (rows < 0)
				return;
			saveCarchData();
			if (first)
				listView.setMode(mode);
			else if (rows == 0) {
				ToastUtils.show(mContext, R.string.common_list_no_more);
				listView.setMode(Mode.PULL_FROM_START);
			}
		});
	}

	public void saveCarchData() {
		// Stores the whole current list as JSON, replacing the earlier copy.
		carch.edit().putString(name, new Gson().toJson(dao.getList())).apply();
	}

	public boolean isHasCarchData() {
		return carch.contains(name);
	}

	public void refreshCarchData() {
		// Only fills an empty list, so loaded data is never doubled; with nothing saved the "[]"
		// default parses to no rows.
		if (dao.getList().isEmpty()) {
			dao.getList().addAll(controller.parse(carch.getString(name, "[]")));
			dao.getAdapter().notifyDataSetChanged();
		}
	}
}
