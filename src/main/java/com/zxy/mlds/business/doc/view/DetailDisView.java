/*
 * Adapts the shared comment list view to the document detail screen. Tapping an item and adding a
 * comment both require has_permission to equal 1, and show a toast otherwise. Scrolling hides or
 * shows the activity's bottom tab bar, and adding a comment opens the input view in comment mode.
 */
package com.zxy.mlds.business.doc.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.model.dislayout.DisView;
import com.zxy.mlds.common.utils.ToastUtils;

public class DetailDisView extends DisView {
	private DocDetailActivity activity;

	@Override
	public void initEvent() {
		// Binds the activity once, before super.initEvent, so the overrides below can reach it.
		if (activity == null && mContext instanceof DocDetailActivity) {
			activity = (DocDetailActivity) mContext;
		}
		super.initEvent();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Permission is granted only by exactly 1; any other value shows the no-permission toast.
		if (activity.getDetailBean().getHas_permission() == 1) {
			super.onItemClick(parent, view, position, id);
		} else {
			ToastUtils.show(activity,
					activity.preStr(R.string.doc_detail_discuss_nopermisson_hint));
		}
	}

	@Override
	protected void upScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.getTabBottomView().setVisibility(View.GONE);
	}

	@Override
	protected void downScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.getTabBottomView().setVisibility(View.VISIBLE);
	}

	@Override
	protected void addDiscuss() {
		if (activity.getDetailBean().getHas_permission() != 1) {
			ToastUtils.show(activity,
					activity.preStr(R.string.doc_detail_head_dis_cannot));
		} else {
			activity.getInputContentView().showView(
					DetailInputContentView.COMMOND_CONTENT);
		}
	}

}
