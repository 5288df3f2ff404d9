/*
 * Looks up strings, string arrays, drawables and colours by resource id through the static
 * application context in ZXYApplication. Callers need no context of their own.
 */
package com.zxy.mlds.common.utils;

import android.graphics.drawable.Drawable;

import com.zxy.mlds.business.main.ZXYApplication;

public class ResourceUtils {

	public static String getString(int resId) {
		// ZXYApplication.mContext must be set before any of these calls.
		return ZXYApplication.mContext.getString(resId);
	}

	public static String[] getStringArray(int resId) {
		return ZXYApplication.mContext.getResources().getStringArray(resId);
	}

	public static Drawable getDrawable(int resId) {
		return ZXYApplication.mContext.getResources().getDrawable(resId);
	}

	public static int getColor(int resId) {
		return ZXYApplication.mContext.getResources().getColor(resId);
	}
}
