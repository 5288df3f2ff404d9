/*
 * Full-screen popup inflated from a layout with a title, content and two buttons, shown centred
 * over the activity's window. Callers fill the texts and button handlers through the getters, and
 * an optional DismissControll runs whenever the popup closes, whatever the cause.
 */
package com.zxy.mlds.common.myview.popupwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;

public class CenterPopupWindow extends PopupWindow {

	private Activity activity;
	private TextView title, content, leftBtn, rightBtn;
	private DismissControll dismissControll;

	public CenterPopupWindow(Activity activity, boolean focusable) {
		// MATCH_PARENT in both directions makes the popup cover the window; focusable is passed
		// straight to PopupWindow.
		super(LayoutInflater.from(activity).inflate(R.layout.common_popup_center, null),
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, focusable);
		this.activity = activity;
		View view = getContentView();
		title = (TextView) view.findViewById(R.id.popTitle);
		content = (TextView) view.findViewById(R.id.popContent);
		leftBtn = (TextView) view.findViewById(R.id.leftBtn);
		rightBtn = (TextView) view.findViewById(R.id.rightBtn);
		setOnDismissListener(() -> {
			// Runs on every dismiss, from code or from the user, unlike MyDialog's cancel-only
			// hook.
			if (dismissControll != null)
				dismissControll.controllHandler();
		});
	}

	// Always centred on the activity window: callers pass the popup's own, still detached, view.
	public void showPopup(View view) {
		showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	public TextView getTitle() {
		return title;
	}

	public TextView getContent() {
		return content;
	}

	public TextView getLeftBtn() {
		return leftBtn;
	}

	public TextView getRightBtn() {
		return rightBtn;
	}

	public void setDismissControll(DismissControll dismissControll) {
		this.dismissControll = dismissControll;
	}

	public interface DismissControll {
		void controllHandler();
	}
}
