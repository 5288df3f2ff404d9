/*
 * Starts Baidu push with an API key, and opens the message screen when the app is launched from a
 * push intent.
 */
package com.zxy.mlds.component.third.baidu;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.zxy.mlds.business.message.view.MessageActivity;
import com.zxy.mlds.common.utils.ActivityUtils;

public class BaiduPushManager {

	private static final int LOGIN_TYPE_API_KEY = 0;
	private static final String API_KEY = "BAIDU_PUSH_API_KEY_PLACEHOLDER";
	/** Set on the intent that a push notification opens the app with. */
	private static final String EXTRA_PUSH_MESSAGE = "push_message";
	private static final BaiduPushManager instance = new BaiduPushManager();
	private Context context;

	public static BaiduPushManager getInstance(Context context) {
		// Each call replaces the shared context with the application context, so getInstance()
		// must run before baiduPushMessage().
		instance.context = context.getApplicationContext();
		return instance;
	}

	public void baiduPushMessage() {
		PushManager.startWork(context, LOGIN_TYPE_API_KEY, API_KEY);
	}

	public void recevierBaiduMessage(Context context, Intent intent) {
		if (intent.getBooleanExtra(EXTRA_PUSH_MESSAGE, false)) {
			// Removing the flag keeps the same intent from opening the message screen again if it
			// is checked a second time.
			intent.removeExtra(EXTRA_PUSH_MESSAGE);
			ActivityUtils.startActivity(context, MessageActivity.class);
		}
	}
}
