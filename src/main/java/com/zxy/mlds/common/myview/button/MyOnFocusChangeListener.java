/*
 * Shows the clear button only while the edit box has focus and holds text, hiding it with GONE
 * otherwise; MyTextSwitcher applies the same rule when the text changes.
 */
package com.zxy.mlds.common.myview.button;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class MyOnFocusChangeListener implements View.OnFocusChangeListener {

	private ImageView deleteBtn;
	private EditText edit;

	public MyOnFocusChangeListener(ImageView deleteBtn, EditText edit) {
		this.deleteBtn = deleteBtn;
		this.edit = edit;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		deleteBtn.setVisibility(hasFocus && edit.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
