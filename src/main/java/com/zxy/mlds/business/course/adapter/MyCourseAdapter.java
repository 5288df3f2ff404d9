/*
 * Reuses the course row binding of AllCourseAdapter but changes the info line to a fixed
 * course_item_xiajia text when release status is "3", otherwise the completion rate formatted into
 * course_item_rate.
 */
package com.zxy.mlds.business.course.adapter;

import android.content.Context;

import com.zxy.mlds.business.course.bean.CourseBean;
import com.zxy.mlds.business.main.R;

import java.util.List;

public class MyCourseAdapter extends AllCourseAdapter {

	public MyCourseAdapter(Context context, List<Object> list, String fragTag) {
		super(context, list);
	}

	@Override
	protected String info(CourseBean bean) {
		if ("3".equals(bean.getRelease_status()))
			return mContext.getString(R.string.course_item_xiajia);
		return mContext.getString(R.string.course_item_rate, bean.getCompleted_rate());
	}
}
