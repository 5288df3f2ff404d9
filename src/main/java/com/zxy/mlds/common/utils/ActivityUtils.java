/*
 * Thin static helpers for starting and finishing activities. A Serializable bean travels in the
 * intent under "serializeEntity", while the course screen gets its bean and type through static
 * fields on CourseDetailActivity set just before it starts.
 */
package com.zxy.mlds.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zxy.mlds.business.course.bean.ScormCategoryBean;
import com.zxy.mlds.business.course.view.CourseDetailActivity;

import java.io.Serializable;

public class ActivityUtils {

	public static void startActivity(Context context, Intent intent) {
		context.startActivity(intent);
	}

	public static void startActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	public static void startActivity(Context context, Class<?> cls, Serializable bean) {
		Intent intent = new Intent(context, cls);
		intent.putExtra("serializeEntity", bean);
		context.startActivity(intent);
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startCourseActivity(Activity activity, ScormCategoryBean bean, int type) {
		// Passing data by static fields rather than the intent means a second call before the
		// screen opens overwrites the first values.
		CourseDetailActivity.categoryBean = bean;
		CourseDetailActivity.type = type;
		startActivity(activity, CourseDetailActivity.class);
	}

	/**
	 * The context must be an Activity, or the cast throws.
	 */
	public static void finishActivity(Context context) {
		((Activity) context).finish();
	}
}
