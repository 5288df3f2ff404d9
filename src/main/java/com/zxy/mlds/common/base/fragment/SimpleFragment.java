/*
 * Fragment that inflates its layout only once and keeps it in baseView. Later onCreateView calls
 * detach the kept view from its old parent and return it, so initView and initEvent run only on
 * the first inflate.
 */
package com.zxy.mlds.common.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SimpleFragment extends RefreshCarchFragment {

	public abstract int getLayout();

	protected void initView() {
	}

	protected abstract void initEvent();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (baseView == null) {
			baseView = inflater.inflate(getLayout(), container, false);
			initView();
			initEvent();
		} else if (baseView.getParent() != null)
			((ViewGroup) baseView.getParent()).removeView(baseView);
		return baseView;
	}

	public void setFragTag(String fragTag) {
		Bundle args = new Bundle();
		args.putString("fragTag", fragTag);
		setArguments(args);
	}

	public String getFragTag() {
		// setFragTag must have been called first, since getArguments is null otherwise; note that
		// setFragTag replaces any earlier arguments.
		return getArguments().getString("fragTag");
	}

	public String preStr(int resId) {
		return getString(resId);
	}
}
