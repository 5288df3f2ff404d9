/*
 * Checks the login inputs and, when all three required fields are filled, posts the user/login
 * request with itself as the reply handler. On success it completes the returned user with the
 * typed org, account and password and stores it as the only UserBean row. It then copies the user
 * into the application's org_name and user_id, moves to MainActivity and closes the login page.
 * Failures close the dialog and show either the server message or the generic request error.
 */
package com.zxy.mlds.business.main.controller;

import android.os.Handler;
import android.os.Message;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.business.main.bean.LoginParams;
import com.zxy.mlds.business.main.view.LoginActivity;
import com.zxy.mlds.business.main.view.MainActivity;
import com.zxy.mlds.common.base.bean.BaseJson;
import com.zxy.mlds.common.base.bean.UserBean;
import com.zxy.mlds.common.base.view.dialog.BaseLoadDialog;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.common.utils.JsonUtils;
import com.zxy.mlds.common.utils.StringUtils;
import com.zxy.mlds.common.utils.ToastUtils;
import com.zxy.mlds.component.db.preferences.PreferencesDB;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

import org.litepal.crud.DataSupport;

public class LoginHandler extends Handler {

	private LoginActivity activity;
	private BaseLoadDialog loadDialog;
	private LoginParams params;

	public LoginHandler(LoginActivity activity, BaseLoadDialog loadDialog, LoginParams params) {
		this.activity = activity;
		this.loadDialog = loadDialog;
		this.params = params;
		if (StringUtils.isEmpty(params.getOrg()) || StringUtils.isEmpty(params.getAccount())
				|| StringUtils.isEmpty(params.getPassword())) {
			// If any field is empty, only a toast is shown, so no messages arrive and the dialog
			// never opens.
			ToastUtils.show(activity, R.string.main_login_empty);
		} else {
			RequestTask.task(RequestTask.getUrl("user/login"), RequestParams.get_LOGIN(params.getOrg(),
					params.getAccount(), params.getPassword(), params.getModel(), params.getRelease()), this);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			loadDialog.loadDialogShow();
			break;
		case 3:
			loadDialog.loadDialogDismiss();
			UserBean userBean = JsonUtils.parseToObjectBean((String) msg.obj, UserBean.class);
			// The server reply is overwritten with what the user typed, so the stored row holds
			// the credentials used for this login.
			userBean.setLogin_org(params.getOrg());
			userBean.setLogin_name(params.getAccount());
			userBean.setPassword(params.getPassword());
			// Deleting all rows before save keeps exactly one user, which LiveDetailActivity reads
			// with findLast.
			DataSupport.deleteAll(UserBean.class);
			userBean.save();
			ZXYApplication.org_name = userBean.getLogin_org();
			ZXYApplication.user_id = userBean.getMy_id();
			PreferencesDB.getInstance().setIsAutoLogin(false);
			ActivityUtils.startActivity(activity, MainActivity.class);
			ActivityUtils.finishActivity(activity);
			break;
		case 7:
			loadDialog.loadDialogDismiss();
			ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
			break;
		case 4:
		case 8:
			loadDialog.loadDialogDismiss();
			ToastUtils.show(activity, R.string.common_request_exception);
			break;
		}
	}
}
