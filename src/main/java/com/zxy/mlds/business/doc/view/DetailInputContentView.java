/*
 * Provides the document detail screen's text input bar for comments. showView hides the bottom tab
 * bar, fills the field with a saved draft or a hint and opens the keyboard. closeView undoes that
 * and keeps the trimmed text as a draft. sendContent passes the text to the TabBottomController,
 * and requestSuccess drops the draft and asks the tab pager to update the comment tab.
 */
package com.zxy.mlds.business.doc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zxy.mlds.business.doc.controller.TabBottomController;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.view.layout.InputContentView;
import com.zxy.mlds.common.utils.InputMethodManagerUtils;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.common.utils.StringUtils;
import com.zxy.mlds.common.utils.ToastUtils;

public class DetailInputContentView extends InputContentView {
	public static final int COMMOND_CONTENT = 1;// 评论
	private DocDetailActivity activity;
	private TabBottomController tabBottomController; // 底部控制器
	/**
	 * Set in showView and read by closeView, sendContent and requestSuccess; only COMMOND_CONTENT
	 * has any behaviour.
	 */
	private int contentType; // 输入的类型
	/**
	 * Draft kept between closeView and the next showView, and set to null after a successful send.
	 */
	private String commonContent; // 评论内容

	public DetailInputContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Outside a DocDetailActivity, activity and the controller stay null and the view keeps
		// its default background and visibility.
		if (context instanceof DocDetailActivity) {
			activity = (DocDetailActivity) context;
			tabBottomController = activity.getController()
					.getTabBottomController();
			setBackgroundDrawable(ResourceUtils
					.getDrawable(R.drawable.course_input_bg));
			setVisibility(View.GONE);
		}
	}

	/**
	 * 输入框的展示
	 * 
	 * @param contentType
	 *            要输入的类型
	 */
	public void showView(int contentType) {
		activity.getTabBottomView().setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		this.contentType = contentType;
		if (contentType == COMMOND_CONTENT) { // 评论
			// A non-empty draft is restored with the cursor at its end; a draft "abc", for
			// example, sets the selection to 3.
			if (!StringUtils.isEmpty(commonContent)) {
				inputContent.setText(commonContent);
				inputContent.setSelection(commonContent.length());
			} else {
				inputContent.setHint(activity
						.preStr(R.string.course_detail_bottom_dis_hint));
			}
			sendContent.setText(ResourceUtils
					.getString(R.string.course_detail_tab_senddis_btn));

		}
		inputContent.setFocusable(true);
		inputContent.requestFocus();
		// 打开键盘
		InputMethodManagerUtils.toggleSoftInput(activity);
	}

	/**
	 * 输入框的关闭
	 */
	public void closeView() {
		this.setVisibility(View.GONE);
		activity.getTabBottomView().setVisibility(View.VISIBLE);
		if (this.contentType == COMMOND_CONTENT) { // 评论
			// The text is read before the field is cleared below; that order is what keeps the
			// draft.
			commonContent = inputContent.getText().toString().trim();
		}
		inputContent.setText("");
	}

	@Override
	protected void sendContent(String content) {
		if (activity != null && contentType == COMMOND_CONTENT) { // 评论
			tabBottomController.requestSendDis(activity.getDetailBean()
					.getMy_id(), content, sendContentHandler);
		}
	}

	@Override
	protected void requestSuccess() {
		inputContent.setText("");
		if (contentType == COMMOND_CONTENT) { // 评论
			commonContent = null;
			// The comment tab is identified by DetailDisView's class name.
			activity.getTabViewPager().updateTabView(
					DetailDisView.class.getName());
		}
		ToastUtils.show(activity,
				activity.preStr(R.string.course_detail_tab_dis_success));
	}
}
