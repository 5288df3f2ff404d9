/*
 * Live-list tab for past sessions. It swaps in the history list endpoint and names its pager
 * "history".
 */
package com.zxy.mlds.business.live.view;

import com.zxy.mlds.component.http.RequestTask;

public class LiveHistoryPagerFragment extends LivePagerFragment {

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("gensee/getGenseeHistoryList");
	}

	@Override
	public String getPagerType() {
		return "history";
	}
}
