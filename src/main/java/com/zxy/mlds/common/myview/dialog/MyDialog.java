/*
 * Untitled loading dialog with one message line that outside touches do not close; a user cancel
 * is forwarded to an optional DialogDismissImpl.
 */
package com.zxy.mlds.common.myview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;

public class MyDialog extends Dialog {

	private TextView messageText;
	private DialogDismissImpl dismissImpl;

	public MyDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_dialog_load);
		// Only outside touches are disabled; the back key still cancels.
		setCanceledOnTouchOutside(false);
		messageText = (TextView) findViewById(R.id.dialogMsg);
		// Only a cancel by the user (back key) reaches the impl; dismiss() from code does not.
		setOnCancelListener(dialog -> {
			if (dismissImpl != null)
				dismissImpl.dismissControll();
		});
	}

	public void setMessageText(String message) {
		messageText.setText(message);
	}

	public void setDismissImpl(DialogDismissImpl dismissImpl) {
		this.dismissImpl = dismissImpl;
	}

	/**
	 * Set through setDismissImpl; while it is null a cancel simply closes the dialog.
	 */
	public interface DialogDismissImpl {
		void dismissControll();
	}
}
