package com.zxy.mlds.common.base.activity;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

	public abstract String setMobclickAgentName();

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(setMobclickAgentName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(setMobclickAgentName());
	}
}
