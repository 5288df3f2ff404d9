/*
 * Base fragment holding a root view and a flag, with a no-op refresh hook that subclasses may
 * override.
 */
package com.zxy.mlds.common.base.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

public abstract class RefreshCarchFragment extends Fragment {

	protected View baseView;
	protected boolean refreshCarchData;

	public void refreshCarchData() {
	}
}
