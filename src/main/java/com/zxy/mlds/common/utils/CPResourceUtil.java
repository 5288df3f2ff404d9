/*
 * Looks up a drawable id by name in the skin resources and package held by ZXYApplication;
 * getIdentifier returns 0 when nothing matches.
 */
package com.zxy.mlds.common.utils;

import com.zxy.mlds.business.main.ZXYApplication;

public class CPResourceUtil {

	public static int getDrawableId(String name) {
		return ZXYApplication.skinResources.getIdentifier(name, "drawable", ZXYApplication.skinPackageName);
	}
}
