/*
 * Shared base for the live list tabs. Each view creation builds a fresh item list, a
 * SimpleFragmentDao wired to a LiveAdapter over that same list, and a pull-to-refresh list view
 * that loads LiveBean rows. Subclasses supply the URL, adjust the request parameters built from
 * their menu type, and name the pager; the name also keys the list as "live_" plus that name.
 * Tapping a row opens LiveDetailActivity for that session.
 */
package com.zxy.mlds.business.live.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zxy.mlds.business.live.adapter.LiveAdapter;
import com.zxy.mlds.business.live.bean.LiveBean;
import com.zxy.mlds.business.live.view.LiveDetailActivity;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.controller.SimpleFragmentController;
import com.zxy.mlds.common.base.dao.SimpleFragmentDao;
import com.zxy.mlds.common.base.fragment.RefreshCarchFragment;
import com.zxy.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.component.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseLiveFragment extends RefreshCarchFragment implements AdapterView.OnItemClickListener {
	private List<Object> list;
	private BasePullToRefreshListView baseListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The adapter and the DAO share this one list instance, so the rows the DAO loads into it
		// are the rows the adapter shows.
		list = new ArrayList<Object>();
		SimpleFragmentDao dao = new SimpleFragmentDao();
		dao.setList(list);
		dao.setAdapter(new LiveAdapter(getActivity(), list));
		dao.setBaseView(baseView);
		dao.setJsonBean(LiveBean.class);
		dao.setRequestUrl(requestTaskUrl());
		// The subclass receives the base live-list parameters for its menu type and returns the
		// map that is actually sent.
		dao.setParams(requestTaskParams(RequestParams.getLiveList(getMenuType())));
		baseListView = new BasePullToRefreshListView(getActivity(), new SimpleFragmentController(dao),
				PullToRefreshBase.Mode.BOTH, ResourceUtils.getColor(R.color.white), "live_" + getPagerType());
		baseListView.getListView().setOnItemClickListener(this);
		baseListView.otherLoadRequest();
		return baseView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
		// Positions run one ahead of the list, so a tap at position 1 opens list.get(0). The id is
		// passed as the gensee_id extra that LiveDetailActivity reads.
		intent.putExtra("gensee_id", ((LiveBean) list.get(position - 1)).getMy_id());
		startActivity(intent);
	}

	@Override
	public void refreshCarchData() {
		// Refreshes at most once while the inherited flag stays true, and only when cached data
		// exists.
		if (!refreshCarchData && baseListView.isHasCarchData()) {
			refreshCarchData = true;
			baseListView.refreshCarchData();
		}
	}

	public abstract String requestTaskUrl();

	public abstract Map<String, Object> requestTaskParams(Map<String, Object> param);

	public abstract String getMenuType();

	public abstract String getPagerType();
}
