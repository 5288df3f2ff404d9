/*
 * Shows one document list, either hot or newest according to the fragment's tag, filtered by the
 * rule id held in DocDirController's static field. initEvent builds the DAO, adapter and
 * pull-to-refresh list and makes the first load. reshListView reloads from the top after the rule
 * id changes. refreshCarchData refreshes from cached data once. A tap opens DocDetailActivity for
 * the chosen document.
 */
package com.zxy.mlds.business.doc.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zxy.mlds.business.doc.adapter.DocAdapter;
import com.zxy.mlds.business.doc.bean.DocBean;
import com.zxy.mlds.business.doc.controller.DocDirController;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.controller.SimpleFragmentController;
import com.zxy.mlds.common.base.dao.SimpleFragmentDao;
import com.zxy.mlds.common.base.fragment.SimpleFragment;
import com.zxy.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

public class DocBFragment extends SimpleFragment implements AdapterView.OnItemClickListener {
	private List<Object> list;
	private SimpleFragmentDao dao;
	private BasePullToRefreshListView baseListView;

	@Override
	public int getLayout() {
		return R.layout.common_refresh_list;
	}

	@Override
	protected void initEvent() {
		list = new ArrayList<Object>();
		dao = new SimpleFragmentDao();
		dao.setList(list);
		dao.setAdapter(new DocAdapter(getActivity(), list));
		dao.setBaseView(baseView);
		dao.setJsonBean(DocBean.class);
		// Only a tag equal to the hot-list tag string picks the hot endpoint; any other tag falls
		// back to the newest list.
		dao.setRequestUrl(RequestTask.getUrl(getFragTag().equals(preStr(R.string.doc_fragment_tag_all_hot))
				? "doc/hotestList" : "doc/newestList"));
		dao.setParams(RequestParams.getDocList(DocDirController.rule_id));
		baseListView = new BasePullToRefreshListView(getActivity(), new SimpleFragmentController(dao),
				PullToRefreshBase.Mode.BOTH, ResourceUtils.getColor(R.color.white), getFragTag());
		baseListView.getListView().setOnItemClickListener(this);
		baseListView.otherLoadRequest();
	}

	public void reshListView() {
		// The rule id is copied into the existing params, because the map was built with the value
		// current at setup.
		dao.getParams().put("rule_id", DocDirController.rule_id);
		baseListView.setStartParams();
		// After the paging state resets, the mode allows only pull-from-start, then the list
		// reloads and scrolls back to the first row.
		baseListView.getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		baseListView.otherLoadRequest();
		baseListView.getListView().getRefreshableView().setSelection(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), DocDetailActivity.class);
		// The list index is one less than the clicked position, so position 1 maps to the first
		// document.
		intent.putExtra("doc_id", ((DocBean) list.get(position - 1)).getMy_id());
		startActivity(intent);
	}

	@Override
	public void refreshCarchData() {
		// The inherited flag makes the cached-data refresh run once, and only when cached data
		// exists.
		if (!refreshCarchData && baseListView.isHasCarchData()) {
			refreshCarchData = true;
			baseListView.refreshCarchData();
		}
	}
}
