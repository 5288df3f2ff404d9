/*
 * Runnable that compares the server version with the app's local version. It posts the result to
 * the handler as message 4099 carrying a Boolean.
 */
package com.zxy.mlds.business.main.controller;

import android.os.Handler;

import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.business.main.view.MainActivity;
import com.zxy.mlds.component.db.preferences.PreferencesDB;

public class LoadCheckUpdata implements Runnable {

	private MainActivity activity;
	private Handler handler;

	public LoadCheckUpdata(MainActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void run() {
		boolean hasNewVersion = false;
		try {
			String[] server = PreferencesDB.getInstance().getServerVersion().split("\\.");
			String[] local = ((ZXYApplication) activity.getApplication()).localVersionName.split("\\.");
			// Parts are compared as numbers from left to right, and absent parts count as 0. For
			// example, "1.2.10" beats "1.2.9", and "1.2" equals "1.2.0".
			for (int i = 0; i < Math.max(server.length, local.length); i++) {
				int s = i < server.length ? Integer.parseInt(server[i]) : 0;
				int l = i < local.length ? Integer.parseInt(local[i]) : 0;
				if (s != l) {
					hasNewVersion = s > l;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.obtainMessage(4099, hasNewVersion).sendToTarget();
	}
}
