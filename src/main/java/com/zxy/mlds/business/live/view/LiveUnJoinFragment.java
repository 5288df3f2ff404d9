/*
 * Supplies the list of live sessions the user has not joined: it reads gensee/isJoinGenseeList
 * with type "0" and is tagged with menu type "private" and pager type "unjoin".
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
 * 未参加的直播
 */
public class LiveUnJoinFragment extends BaseLiveFragment {

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = InflaterUtils.inflater(inflater, R.layout.common_refresh_list);
        super.onCreateView(inflater, container, savedInstanceState);
        return baseView;
    }

    @Override
    public String requestTaskUrl() {
        return RequestTask.getUrl("gensee/isJoinGenseeList");
    }

    @Override
    public Map<String, Object> requestTaskParams(Map<String, Object> param) {
        // Writes into the caller's map and returns that same map, so the filter goes out with
        // whatever entries the map already holds; an existing type entry is overwritten.
        param.put("type", "0");
        return param;
    }

    @Override
    public String getMenuType() {
        return "private";
    }

    @Override
    public String getPagerType() {
        return "unjoin";
    }
}
