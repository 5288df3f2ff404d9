/*
 * Input bar for writing a course comment on the detail screen. showView hides the bottom tab bar,
 * restores any draft and opens the soft keyboard; closeView reverses that and keeps the trimmed
 * text as a draft. Sending goes through TabBottomController.requestSendDis; on success the draft
 * is cleared and the discussion tab is refreshed.
 */
package com.zxy.mlds.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.view.layout.InputContentView;
import com.zxy.mlds.common.myview.layout.HiddenKeyBookLayout;
import com.zxy.mlds.common.utils.InputMethodManagerUtils;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.common.utils.StringUtils;
import com.zxy.mlds.common.utils.ToastUtils;

public class DetailInputContentView extends InputContentView {

	public static final int COMMOND_CONTENT = 1;
	private CourseDetailActivity activity;
	private int contentType;
	/**
	 * Draft kept between openings; set on close and cleared after a successful send.
	 */
	private String commonContent;

	public DetailInputContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof CourseDetailActivity) {
			activity = (CourseDetailActivity) context;
			setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_input_bg));
			setVisibility(View.GONE);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The parent must be a HiddenKeyBookLayout, or the cast fails. When that layout reports
		// the keyboard hidden while this bar is shown, the bar closes and keeps the draft.
		if (activity != null)
			((HiddenKeyBookLayout) getParent()).setOnResizeListener(isHideInput -> {
				if (isHideInput && getVisibility() == View.VISIBLE)
					closeView();
			});
	}

	public void showView(int contentType) {
		activity.getTabBottomView().setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		this.contentType = contentType;
		if (contentType == COMMOND_CONTENT) {
			// A non-empty draft is restored with the cursor at its end; otherwise the hint is
			// shown.
			if (!StringUtils.isEmpty(commonContent)) {
				inputContent.setText(commonContent);
				inputContent.setSelection(commonContent.length());
			} else
				inputContent.setHint(activity.preStr(R.string.course_detail_bottom_dis_hint));
			sendContent.setText(ResourceUtils.getString(R.string.course_detail_tab_senddis_btn));
		}
		inputContent.setFocusable(true);
		inputContent.requestFocus();
		InputMethodManagerUtils.toggleSoftInput(activity);
	}

	public void closeView() {
		setVisibility(View.GONE);
		activity.getTabBottomView().setVisibility(View.VISIBLE);
		if (contentType == COMMOND_CONTENT)
			commonContent = inputContent.getText().toString().trim();
		inputContent.setText("");
	}

	@Override
	protected void sendContent(String content) {
		// Only comment mode sends anything; any other contentType, or a missing activity, does
		// nothing.
		if (activity != null && contentType == COMMOND_CONTENT)
			activity.getController().getTabBottomController().requestSendDis(content, sendContentHandler);
	}

	@Override
	protected void requestSuccess() {
		inputContent.setText("");
		if (contentType == COMMOND_CONTENT) {
			commonContent = null;
			activity.getTabViewPager().updateTabView(DetailDisView.class.getName());
		}
		ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dis_success));
	}
}
