/*
 * Image heights scaled from screen width: width 1080, margin 40 and ratio 2 give 520, and the
 * small and big variants give half of that, 260.
 */
package com.zxy.mlds.common.utils;

import android.content.Context;

public class ImageAdapterUtils {

	public static float banerHeight(Context context, int margin, float ratio) {
		return (PhoneUtils.getScreenWidth(context) - margin) / ratio;
	}

	public static float actSmallHeight(Context context, int margin, float ratio) {
		return banerHeight(context, margin, ratio) / 2;
	}

	public static float courseBigHeight(Context context, int margin, float ratio) {
		return banerHeight(context, margin, ratio) / 2;
	}
}
