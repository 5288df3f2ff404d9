/*
 * Turns each received broadcast into one of two callbacks, chosen by whether PhoneUtils finds a
 * connected active network at that moment. Subclasses supply the callbacks.
 */
package com.zxy.mlds.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zxy.mlds.common.utils.PhoneUtils;

public abstract class NetWorkReceiver extends BroadcastReceiver implements NetWorkReceiverImpl {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (PhoneUtils.isNetworkOk(context))
			netWorkConnected();
		else
			netWorkDisConnected();
	}
}
