/*
 * Runs a keyword search against "sys/search" and shows the results with the shared recommendation
 * adapter. initEvent only sets up the list and turns pull-to-refresh off, so a request starts only
 * when the search button is pressed with a non-empty trimmed keyword. Tapped results open through
 * RecommendOpenController.
 */
package com.zxy.mlds.business.search.view;

import android.view.View;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.bean.RecommendBean;
import com.zxy.mlds.business.main.controller.RecommendOpenController;
import com.zxy.mlds.business.main.view.MainListActivity;
import com.zxy.mlds.common.utils.StringUtils;
import com.zxy.mlds.common.utils.ToastUtils;
import com.zxy.mlds.component.http.RequestParams;

public class SearchActivity extends MainListActivity {

	private EditText searchEdit;

	@Override
	public int getLayout() {
		return R.layout.main_activity_search;
	}

	@Override
	protected void initView() {
		super.initView();
		searchEdit = (EditText) findViewById(R.id.searchEdit);
		findViewById(R.id.searchBtn).setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
		initList(getRecommendAdapter(), RecommendBean.class, "sys/search", null, "search");
		// With pull gestures disabled, the list cannot load before a keyword has been set.
		listView.getListView().setMode(Mode.DISABLED);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.searchBtn) {
			String keyword = searchEdit.getText().toString().trim();
			if (StringUtils.isEmpty(keyword)) {
				ToastUtils.show(mContext, R.string.main_search_empty);
			} else {
				// The params map is replaced, not merged, so each search sends only the new
				// keyword.
				dao.setParams(RequestParams.getCourseParams("keyword", keyword));
				listView.otherLoadRequest();
			}
		}
	}

	@Override
	protected void openItem(Object item) {
		RecommendOpenController.open(this, (RecommendBean) item);
	}
}
