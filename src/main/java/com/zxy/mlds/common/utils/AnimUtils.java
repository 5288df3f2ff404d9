/*
 * Plays an 800 ms growth from half size to full, pivoting on the view's centre, and keeps the full
 * size afterwards.
 */
package com.zxy.mlds.common.utils;

import android.content.Context;
import android.view.animation.ScaleAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class AnimUtils {

	public static void enlarge(Context context, ImageView view) {
		ScaleAnimation anim = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(800);
		anim.setFillAfter(true);
		view.startAnimation(anim);
	}
}
