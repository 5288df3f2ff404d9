/*
 * Host-side operations DisView calls: build a dao for a list and adapter, load comments or replies
 * into it, refresh, expose the comment list view, and send a reply whose result goes to the given
 * handler.
 */
package com.zxy.mlds.common.base.model.dislayout;

import android.os.Handler;
import android.view.View;

import com.zxy.mlds.common.base.adapter.ListAdapter;
import com.zxy.mlds.common.base.dao.SimpleFragmentDao;
import com.zxy.mlds.common.base.view.listview.BasePullToRefreshListView;

import java.util.List;

public interface DisControllerImpl {

	SimpleFragmentDao setUIDao(List<Object> list, ListAdapter adapter, View baseView);

	BasePullToRefreshListView getDisListView();

	void refreshDis();

	void requestDisList(SimpleFragmentDao dao);

	// Must read DisView.comment_id when it runs.
	void requestReplayDisList(SimpleFragmentDao dao);

	void requestSendDisReplay(String comment_id, String content, Handler handler);
}
