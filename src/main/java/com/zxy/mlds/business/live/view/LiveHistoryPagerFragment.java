package com.zxy.mlds.business.live.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zxy.mlds.business.live.base.BaseLiveFragment;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.utils.InflaterUtils;
import com.zxy.mlds.component.http.RequestTask;

import java.util.Map;

public class LiveHistoryPagerFragment extends BaseLiveFragment {

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
		super.onCreateView(inflater, container, savedInstanceState);
		return baseView;
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("gensee/getGenseeHistoryList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> param) {
		return param;
	}

	@Override
	public String getMenuType() {
		return "private";
	}

	@Override
	public String getPagerType() {
		return "history";
	}
}
