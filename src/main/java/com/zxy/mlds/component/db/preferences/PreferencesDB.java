/*
 * Keeps app flags and server update details in one private SharedPreferences file, reached through
 * a single shared instance. Each read and write fetches the file again from the application
 * context held by ZXYApplication, so that context must be set first. Writes go through the two
 * private put helpers.
 */
package com.zxy.mlds.component.db.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zxy.mlds.business.main.ZXYApplication;

public class PreferencesDB {

	private static final PreferencesDB instance = new PreferencesDB();

	public static PreferencesDB getInstance() {
		return instance;
	}

	private SharedPreferences sp() {
		return ZXYApplication.mContext.getSharedPreferences("mlds_preferences", Context.MODE_PRIVATE);
	}

	private void put(String key, String value) {
		// apply() updates the in-memory values at once and writes to disk in the background. A
		// read right after a set therefore already sees the new value.
		sp().edit().putString(key, value).apply();
	}

	private void put(String key, boolean value) {
		sp().edit().putBoolean(key, value).apply();
	}

	public boolean getFirstOppen() {
		// Defaults to true until it is set, so a fresh install reads as a first open.
		return sp().getBoolean("first_open", true);
	}

	public void setFirstOppen(boolean value) {
		put("first_open", value);
	}

	public boolean getIsAutoLogin() {
		// Auto login stays off unless it has been set.
		return sp().getBoolean("auto_login", false);
	}

	public void setIsAutoLogin(boolean value) {
		put("auto_login", value);
	}

	public boolean getMainInfoHint() {
		return sp().getBoolean("main_info_hint", true);
	}

	public void setMainInfoHint(boolean value) {
		put("main_info_hint", value);
	}

	public void setIsExitAPP(boolean value) {
		put("exit_app", value);
	}

	public void setIsUpdata(boolean value) {
		put("is_update", value);
	}

	public void setServerUpdate(String value) {
		put("server_update", value);
	}

	public void setServerQrUrl(String value) {
		put("server_qrurl", value);
	}

	public String getServerVersion() {
		// The server strings read as null until they are stored.
		return sp().getString("server_version", null);
	}

	public void setServerVersion(String value) {
		put("server_version", value);
	}

	public void setServerDescription(String value) {
		put("server_description", value);
	}

	public String getServerDsite() {
		return sp().getString("server_dsite", null);
	}

	public void setServerDsite(String value) {
		put("server_dsite", value);
	}

	public void setServerDurl(String value) {
		put("server_durl", value);
	}

	public void setServerVDesc(String value) {
		put("server_vdesc", value);
	}
}
