/*
 * Reports each fragment's visible period to MobclickAgent as a page, starting it on resume and
 * ending it on pause, under the name the subclass returns.
 */
package com.zxy.mlds.common.base.activity;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

	public abstract String getMobclickAgentName();

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getMobclickAgentName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getMobclickAgentName());
	}
}
