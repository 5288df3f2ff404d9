/*
 * Confirmation popup that appears as soon as it is built: the left button only closes it, and the
 * right button closes it and then runs impl.continueControl.
 */
package com.zxy.mlds.common.myview.popupwindow;

import android.app.Activity;
import android.content.Context;

import com.zxy.mlds.business.main.R;

public class OpenOfflinePopWindow extends CenterPopupWindow {

	public OpenOfflinePopWindow(Context context, String message, final OpenOfflineImpl impl) {
		// The context must be an Activity, or the cast throws.
		super((Activity) context, true);
		getContent().setText(message);
		getRightBtn().setText(R.string.common_center_popup_sure_txt);
		getLeftBtn().setOnClickListener(v -> dismiss());
		getRightBtn().setOnClickListener(v -> {
			dismiss();
			impl.continueControl();
		});
		showPopup(getContentView());
	}

	public interface OpenOfflineImpl {
		void continueControl();
	}
}
