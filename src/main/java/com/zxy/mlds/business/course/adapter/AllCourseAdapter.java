/*
 * Binds each CourseBean row of a course list to the course_item_course layout: cover with a
 * default image, name as title, description as content, and an info line that subclasses change by
 * overriding info.
 */
package com.zxy.mlds.business.course.adapter;

import android.content.Context;

import com.zxy.mlds.business.course.bean.CourseBean;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.adapter.SimpleListAdapter;

import java.util.List;

public class AllCourseAdapter extends SimpleListAdapter {

	public AllCourseAdapter(Context context, List<Object> list) {
		super(context, list);
	}

	@Override
	public int getLayout() {
		return R.layout.course_item_course;
	}

	@Override
	public void initEvent(Object item) {
		CourseBean bean = (CourseBean) item;
		ImageLoadDefault(R.id.course_img, R.drawable.default_course, bean.getCover());
		TitleTest(bean.getName());
		ContentTest(bean.getDescription());
		TextView(R.id.course_info).setText(info(bean));
	}

	/**
	 * Replaces every "%s" in the browse string with the browse count, so a count of 12 shows as
	 * "12" there.
	 */
	protected String info(CourseBean bean) {
		return mContext.getString(R.string.course_item_browse).replace("%s", bean.getBrowse_count() + "");
	}
}
