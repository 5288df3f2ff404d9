// Stand-in for the Baidu push SDK: PushManager records that the push service was started; nothing is pushed.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	private static String apiKey;

	public static void startWork(Context context, int loginType, String apiKey) {
		PushManager.apiKey = apiKey;
	}

	public static boolean isPushEnabled(Context context) {
		return apiKey != null;
	}
}
