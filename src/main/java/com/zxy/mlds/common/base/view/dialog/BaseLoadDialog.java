/*
 * Wraps one MyDialog as a loading indicator: createLoadDialog builds it with the default loading
 * text, and the show, dismiss and hint methods then act on that same instance.
 */
package com.zxy.mlds.common.base.view.dialog;

import android.app.Activity;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.myview.dialog.MyDialog;

public class BaseLoadDialog {

	public MyDialog dialog;

	/**
	 * Must run before any other method here, since they all use dialog directly.
	 */
	public void createLoadDialog(Activity activity) {
		dialog = new MyDialog(activity);
		dialog.setMessageText(activity.getString(R.string.common_progressbar_loading));
	}

	public void loadDialogShow() {
		if (!dialog.isShowing())
			dialog.show();
	}

	public void loadDialogDismiss() {
		if (dialog.isShowing())
			dialog.dismiss();
	}

	public void loadHint(String hint) {
		dialog.setMessageText(hint);
	}
}
