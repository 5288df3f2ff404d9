/*
 * Tabs pager whose first two pages never become the remembered last position.
 */
package com.zxy.mlds.common.base.view.pager;

import android.view.View;

public class BaseTabsPagerCourseDir extends BaseTabsPager {

	public BaseTabsPagerCourseDir(View baseView, TabsPagerCallBack callBack) {
		super(baseView, callBack, 2);
	}
}
