/*
 * Tabs pager whose first page never becomes the remembered last position.
 */
package com.zxy.mlds.common.base.view.pager;

import android.view.View;

public class BaseTabsPagerDir extends BaseTabsPager {

	public BaseTabsPagerDir(View baseView, TabsPagerCallBack callBack) {
		super(baseView, callBack, 1);
	}
}
