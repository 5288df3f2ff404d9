/*
 * Text watcher that applies the clear-button rule after each edit: visible only when the edit box
 * is focused and non-empty.
 */
package com.zxy.mlds.common.myview.button;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class MyTextSwitcher implements TextWatcher {

	private ImageView deleteBtn;
	private EditText edit;

	public MyTextSwitcher(ImageView deleteBtn, EditText edit) {
		this.deleteBtn = deleteBtn;
		this.edit = edit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Checks the edit box's focus, so text set from code while it is unfocused keeps the
		// button hidden.
		deleteBtn.setVisibility(edit.hasFocus() && s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
