/*
 * Supplies the live list page: a fragment whose list comes from the gensee/getGenseeList endpoint,
 * tagged with menu type "private" and pager type "live", while the shared loading and refresh
 * behaviour sits in BaseLiveFragment.
 */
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

/**
 * 直播
 */
public class LivePagerFragment extends BaseLiveFragment {

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into baseView before the base call, so the field is already set
        // when BaseLiveFragment's onCreateView runs.
        baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
        super.onCreateView(inflater, container, savedInstanceState);
        return baseView;
    }

    @Override
    public String requestTaskUrl() {
        return RequestTask.getUrl("gensee/getGenseeList");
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
        return "live";
    }
}
