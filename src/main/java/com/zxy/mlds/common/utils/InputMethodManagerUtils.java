/*
 * Hides or toggles the soft keyboard through the input method service, looked up from the given
 * context on each call.
 */
package com.zxy.mlds.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodManagerUtils {

	private static InputMethodManager imm(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public static void toggleSoftInput(Context context) {
		imm(context).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void hideSoftInput(Context context, View view) {
		// Hides the keyboard for the window the view is attached to, so the view must be non-null.
		imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
