/*
 * Bottom bar of the course detail screen, with continue, comment, favourite and score buttons. The
 * favourite and score labels follow the detail bean's is_favourited and is_scored flags, where
 * only "1" counts as set. Each request callback updates the bean and calls showView to relabel.
 * Clicks are wired, and the bar is hidden until showView, only when the host is a
 * CourseDetailActivity.
 */
package com.zxy.mlds.business.course.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.request.BaseLoadRequestHandler;
import com.zxy.mlds.common.utils.ToastUtils;

public class DetailTabBottomView extends LinearLayout implements View.OnClickListener {

	private CourseDetailActivity activity;
	private TextView favourite, score;

	public DetailTabBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.course_view_detail_bottom, this);
		favourite = (TextView) findViewById(R.id.btnFavourite);
		score = (TextView) findViewById(R.id.btnScore);
		if (context instanceof CourseDetailActivity) {
			activity = (CourseDetailActivity) context;
			findViewById(R.id.btnContinue).setOnClickListener(this);
			findViewById(R.id.btnComment).setOnClickListener(this);
			favourite.setOnClickListener(this);
			score.setOnClickListener(this);
			setVisibility(View.GONE);
		}
	}

	public void showView() {
		setVisibility(View.VISIBLE);
		favourite.setText("1".equals(activity.getDetailBean().getIs_favourited()) ? R.string.course_detail_favourited
				: R.string.course_detail_favourite);
		score.setText("1".equals(activity.getDetailBean().getIs_scored()) ? R.string.course_detail_scored : R.string.course_detail_score);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnContinue:
			activity.continuRequest();
			break;
		case R.id.btnComment:
			activity.getInputContentView().showView(DetailInputContentView.COMMOND_CONTENT);
			break;
		case R.id.btnFavourite:
			// The new state is the opposite of the current flag: "1" becomes "0" and anything else
			// becomes "1". It is worked out before the request and captured, so the callback
			// stores the same value that was sent.
			final String type = "1".equals(activity.getDetailBean().getIs_favourited()) ? "0" : "1";
			activity.getController().getTabBottomController().requestFavourite(type, new BaseLoadRequestHandler(activity, (p, r) -> {
				activity.getDetailBean().setIs_favourited(type);
				showView();
			}));
			break;
		case R.id.btnScore:
			// An already scored course only gets a hint toast, and no dialog opens.
			if ("1".equals(activity.getDetailBean().getIs_scored())) {
				ToastUtils.show(activity, R.string.course_detail_scored_hint);
				break;
			}
			// which is the 0-based index of the chosen item, so the first entry sends a score of 1
			// and the third a score of 3.
			new AlertDialog.Builder(activity).setTitle(R.string.course_detail_score).setItems(R.array.course_score_items,
					(d, which) -> activity.getController().getTabBottomController().requestSendScore(which + 1,
							new BaseLoadRequestHandler(activity, (p, r) -> {
								activity.getDetailBean().setIs_scored("1");
								showView();
							}))).show();
			break;
		}
	}
}
