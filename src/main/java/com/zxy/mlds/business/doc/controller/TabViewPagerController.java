/*
 * Implements DisControllerImpl for the document detail screen. Each dao is built from a list, an
 * adapter and a root view, then set up for either the top-level comment list or the replies to one
 * comment, keyed by the activity's detail bean id. requestDisList creates and keeps a
 * pull-to-refresh list and starts its load. requestReplayDisList binds a ListScrollView from
 * inside the dao's base view, which refreshDis later reloads, so refreshDis depends on that call
 * having run first. Replies are posted directly through RequestTask with the caller's Handler.
 */
package com.zxy.mlds.business.doc.controller;

import android.os.Handler;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.doc.view.DocDetailActivity;
import com.zxy.mlds.common.base.adapter.ListAdapter;
import com.zxy.mlds.common.base.controller.SimpleFragmentController;
import com.zxy.mlds.common.base.dao.SimpleFragmentDao;
import com.zxy.mlds.common.base.model.dislayout.DisBean;
import com.zxy.mlds.common.base.model.dislayout.DisControllerImpl;
import com.zxy.mlds.common.base.model.dislayout.DisView;
import com.zxy.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zxy.mlds.common.base.view.scrollview.ListScrollView;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

import java.util.List;

public class TabViewPagerController implements DisControllerImpl {

	private DocDetailActivity activity;
	/**
	 * Assigned in requestDisList and null before it.
	 */
	private BasePullToRefreshListView disListView;
	/**
	 * Assigned in requestReplayDisList; refreshDis calls through it, so that method must run
	 * first.
	 */
	private ListScrollView disReplayListView;

	public TabViewPagerController(DocDetailActivity activity) {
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
		dao.setRequestUrl(RequestTask.getUrl("doc/comment/commentList"));
		// The document id comes from the activity's detail bean, so that bean must already be
		// loaded when this runs.
		dao.setParams(RequestParams.get_Doc_Dis_List(activity.getDetailBean().getMy_id(), 1));
		// The item view is named by its class as a string, here DetailDisView, and Mode.BOTH
		// allows pulling from both the top and the bottom of the list.
		disListView = new BasePullToRefreshListView(activity,
				new SimpleFragmentController(dao), PullToRefreshBase.Mode.BOTH, ResourceUtils
						.getColor(R.color.white),
				"com.zxy.mlds.business.doc.view.DetailDisView");
		// Nothing is fetched until this call, which starts the first load after the list view is
		// built.
		disListView.otherLoadRequest();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void requestReplayDisList(SimpleFragmentDao dao) {
		dao.setJsonBean(DisBean.class);
		dao.setRequestUrl(RequestTask.getUrl("doc/comment/commentDetail"));
		// DisView.comment_id is static, so the replies requested are those of whichever comment id
		// was last stored there.
		dao.setParams(RequestParams.get_Doc_Dis_Replay_List(activity
				.getDetailBean().getMy_id(), DisView.comment_id, 1));
		// The dao's base view must contain a ListScrollView with this id, or the cast fails.
		disReplayListView = (ListScrollView) dao.getBaseView().findViewById(
				R.id.ListScrollView);
		disReplayListView.setListCallBack(new SimpleFragmentController(dao));
	}

	@Override
	public void requestSendDisReplay(String comment_id, String content,
			Handler sendDisReplayHandler) {
		RequestTask.task(RequestTask.getUrl("doc/comment/reply"),
				RequestParams.getDocCommentReplay(comment_id, content),
				sendDisReplayHandler);
	}

}
