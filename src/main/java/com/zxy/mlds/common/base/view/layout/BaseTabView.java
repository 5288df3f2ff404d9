/*
 * Base for a tab page whose view is inflated once from the subclass's layout and then reused;
 * subclasses supply the layout, wire its events and refresh it.
 */
package com.zxy.mlds.common.base.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public abstract class BaseTabView {

	protected Context mContext;
	protected View baseView;
	protected boolean isLoadData;

	public abstract int getLayout();

	public abstract void initEvent();

	public abstract void updateView();

	/**
	 * Inflates only on the first call; later calls return the cached view and ignore the context
	 * passed in.
	 */
	public View createView(Context context) {
		if (baseView == null) {
			mContext = context;
			baseView = LayoutInflater.from(context).inflate(getLayout(), null);
		}
		return baseView;
	}

	protected TextView getTextView(int id) {
		return (TextView) baseView.findViewById(id);
	}
}
