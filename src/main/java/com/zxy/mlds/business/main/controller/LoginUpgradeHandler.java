/*
 * Both source requests reply to this handler, and the isOrgRequest flag tells the first success
 * from the second. Whichever way the chain ends, it dismisses the dialog and sends message 0 to
 * the given handler.
 */
package com.zxy.mlds.business.main.controller;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.zxy.mlds.business.main.view.LoginActivity;
import com.zxy.mlds.common.base.view.dialog.BaseLoadDialog;
import com.zxy.mlds.common.constant.UrlConstants;
import com.zxy.mlds.common.utils.JsonUtils;
import com.zxy.mlds.common.utils.StringUtils;
import com.zxy.mlds.component.db.preferences.PreferencesDB;
import com.zxy.mlds.component.http.RequestTask;

// 登录页读取更新日期和机构配置文件（与主页自动登录的流程相同），结束后通知登录页
public class LoginUpgradeHandler extends Handler {

	private BaseLoadDialog loadDialog;
	private Handler handler;
	private EditText userOrg;
	private boolean isOrgRequest;

	public LoginUpgradeHandler(LoginActivity activity, BaseLoadDialog loadDialog, Handler handler, EditText userOrg) {
		this.loadDialog = loadDialog;
		this.handler = handler;
		this.userOrg = userOrg;
		RequestTask.sourceTask(UrlConstants.SERVER_UPDATE_DATE_URL, null, this);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			loadDialog.loadDialogShow();
			return;
		}
		// The first success stores the date and starts the second request without notifying
		// anyone, so the dialog stays open through both requests.
		if (msg.what == 3 && !isOrgRequest) {
			isOrgRequest = true;
			PreferencesDB.getInstance().setServerUpdate(JsonUtils.getKeyResult((String) msg.obj, "date"));
			RequestTask.sourceTask(UrlConstants.SERVER_ORGS_URL, null, this);
			return;
		}
		if (msg.what == 3) {
			new MainController(null).setOrg((String) msg.obj);
			// The org field is filled from the stored server value only when the user left it
			// empty.
			if (StringUtils.isEmpty(userOrg.getText().toString())) {
				userOrg.setText(PreferencesDB.getInstance().getServerDsite());
			}
		} else {
			// Any code other than 1 or 3, from either request, marks the update as not done and
			// ends the chain.
			PreferencesDB.getInstance().setIsUpdata(false);
		}
		loadDialog.loadDialogDismiss();
		handler.sendEmptyMessage(0);
	}
}
