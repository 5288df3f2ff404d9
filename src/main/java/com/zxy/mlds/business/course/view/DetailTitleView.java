/*
 * Title bar of the course detail screen; it shows the course name and handles the back button.
 */
package com.zxy.mlds.business.course.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;

public class DetailTitleView extends LinearLayout {

	private CourseDetailActivity activity;

	public DetailTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.course_view_detail_title, this);
		if (context instanceof CourseDetailActivity) {
			activity = (CourseDetailActivity) context;
			findViewById(R.id.titleBack).setOnClickListener(v -> pressBack());
		}
	}

	public void showView() {
		((TextView) findViewById(R.id.titleText)).setText(activity.getDetailBean().getName());
	}

	/**
	 * Back acts in steps. In landscape it first returns to portrait. Otherwise a playing video
	 * saves its progress with finish set, leaving the save's handler to close the activity. Only
	 * when neither applies does the activity finish at once.
	 */
	public void pressBack() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else if (VitamioPlayerLayout.isPlayVedioNow)
			activity.getVedioView().saveProgress(true);
		else
			activity.finish();
	}
}
