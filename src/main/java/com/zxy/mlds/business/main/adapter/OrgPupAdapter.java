/*
 * Lists saved organisations in the login popup. Tapping a name selects it and tapping its delete
 * control removes it, both through LoginActivity.
 */
package com.zxy.mlds.business.main.adapter;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.bean.HistoryOrgBean;
import com.zxy.mlds.business.main.view.LoginActivity;
import com.zxy.mlds.common.base.adapter.SimpleListAdapter;

import java.util.List;

public class OrgPupAdapter extends SimpleListAdapter {

	private LoginActivity activity;

	public OrgPupAdapter(LoginActivity activity, List<HistoryOrgBean> list) {
		super(activity, list);
		this.activity = activity;
	}

	@Override
	public int getLayout() {
		return R.layout.main_item_org;
	}

	@Override
	public void initEvent(Object item) {
		// The index is taken once when the row is bound, using indexOf, so it is the position of
		// the first matching element. Both clicks pass that number back.
		final int position = list.indexOf(item);
		TitleTest(((HistoryOrgBean) item).getName());
		TextView(R.id.item_title).setOnClickListener(v -> activity.selectHistoryOrg(position));
		TextView(R.id.org_delete).setOnClickListener(v -> activity.deleteHistoryOrg(position));
	}
}
