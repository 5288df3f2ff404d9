/*
 * Sends the user to exactly one screen at start and then finishes itself, so back does not return
 * here. The first-open flag wins over auto-login, and auto-login also needs a saved UserBean row.
 */
package com.zxy.mlds.business.main.view;

import org.litepal.crud.DataSupport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zxy.mlds.common.base.bean.UserBean;
import com.zxy.mlds.component.db.preferences.PreferencesDB;

/**
 * 启动页：首次打开进引导页，已保存用户且自动登录进主页，否则进登录页
 */
public class LauncherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferencesDB db = PreferencesDB.getInstance();
		// The login screen is the fallback when neither check passes.
		Class<?> next = LoginActivity.class;
		if (db.getFirstOppen()) {
			next = GuideActivity.class;
		} else if (db.getIsAutoLogin() && DataSupport.findLast(UserBean.class) != null) {
			next = MainActivity.class;
		}
		startActivity(new Intent(this, next));
		finish();
	}
}
