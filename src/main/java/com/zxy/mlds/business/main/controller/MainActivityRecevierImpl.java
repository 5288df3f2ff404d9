/*
 * Holds two receivers for MainActivity. The network receiver is registered on the activity
 * context, and the message-read receiver goes through LocalBroadcastManager, so only in-app
 * broadcasts with ACTION_MESSAGE_READ reach it. Calls to register and unregister must come in
 * pairs.
 */
package com.zxy.mlds.business.main.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

import com.zxy.mlds.business.main.view.MainActivity;
import com.zxy.mlds.component.receiver.NetWorkReceiver;
import com.zxy.mlds.component.receiver.NetWorkReceiverImpl;

// 主页存活期间的广播：网络变化通知主页及其子页面；消息已读时刷新菜单的消息数
public class MainActivityRecevierImpl {

	public static final String ACTION_MESSAGE_READ = "com.zxy.mlds.action.MESSAGE_READ";
	private MainActivity activity;

	private NetWorkReceiver netWorkReceiver = new NetWorkReceiver() {

		@Override
		public void netWorkConnected() {
			// The activity is told first, then each child in the order getChildViewNetWorks
			// returns them.
			activity.netWorkConnected();
			for (NetWorkReceiverImpl child : activity.getChildViewNetWorks()) {
				child.netWorkConnected();
			}
		}

		@Override
		public void netWorkDisConnected() {
			activity.netWorkDisConnected();
			for (NetWorkReceiverImpl child : activity.getChildViewNetWorks()) {
				child.netWorkDisConnected();
			}
		}
	};

	private BroadcastReceiver messageReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The controller can be null, and in that case the refresh is skipped.
			if (activity.getController() != null) {
				activity.getController().refreshMenu(false);
			}
		}
	};

	public MainActivityRecevierImpl(MainActivity activity) {
		this.activity = activity;
	}

	public void registerRecevier() {
		activity.registerReceiver(netWorkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		LocalBroadcastManager.getInstance(activity).registerReceiver(messageReceiver, new IntentFilter(ACTION_MESSAGE_READ));
	}

	public void unRegisterRecevier() {
		// The platform's unregisterReceiver throws IllegalArgumentException for a receiver that is
		// not registered, so call this only after registerRecevier.
		activity.unregisterReceiver(netWorkReceiver);
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(messageReceiver);
	}
}
