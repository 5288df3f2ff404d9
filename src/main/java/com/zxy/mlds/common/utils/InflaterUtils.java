/*
 * Inflates a layout resource with no parent view, returning an unattached view.
 */
package com.zxy.mlds.common.utils;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

public class InflaterUtils {

	@SuppressLint("InflateParams")
	public static View inflater(LayoutInflater inflater, int layoutId) {
		return inflater.inflate(layoutId, null);
	}
}
