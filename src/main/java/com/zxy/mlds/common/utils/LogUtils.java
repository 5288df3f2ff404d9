/*
 * Writes info and debug messages under one fixed log tag through a single shared instance.
 */
package com.zxy.mlds.common.utils;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "mlds";
	private static final LogUtils logger = new LogUtils();

	public static LogUtils getLogger() {
		return logger;
	}

	public void i(String msg) {
		Log.i(TAG, msg);
	}

	public void d(Object msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
