/*
 * Registration screen built on the find-password screen. After checking the form, it sends a
 * verify request with phone and code. If that succeeds, it sends a second, activate request with
 * phone and password. Both replies arrive at the same handler, and the isVerified flag tells which
 * step a reply belongs to. When activation succeeds, the activity finishes with RESULT_OK and
 * returns phone and password in the result intent.
 */
package com.zxy.mlds.business.main.view;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.bean.BaseJson;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.common.utils.StringUtils;
import com.zxy.mlds.common.utils.ToastUtils;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

import org.json.JSONObject;

// 注册：手机号取验证码（沿用找回密码页），校验身份后设置密码激活账号，返回手机号和密码
public class CertifyPersonInfoActivity extends FindPasswordActivity {

	private String phone;
	private String password;
	/**
	 * False while the verify reply is awaited and true once the activate request has been sent; it
	 * is reset before each verify request.
	 */
	private boolean isVerified;

	/**
	 * Message codes handled here: 1 shows the loading dialog, 3 carries the JSON reply, 7 carries
	 * a BaseJson whose message is shown, and 4 and 8 mean the request failed.
	 */
	private Handler registHandler = new Handler(msg -> {
		switch (msg.what) {
		case 1:
			loadDialog.loadDialogShow();
			break;
		case 3:
			// A reply whose result is not "1", or that cannot be parsed (null), ends the flow with
			// a hint chosen by which step failed.
			if (!"1".equals(result((String) msg.obj))) {
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, isVerified ? R.string.main_regist_activate_fail_hint : R.string.main_regist_verify_fail_hint);
				break;
			}
			if (!isVerified) {
				// Set before sending, so the reply to the activate request takes the finishing
				// branch below.
				isVerified = true;
				RequestTask.task(RequestTask.getUrl("user/activateUser"), RequestParams.getFindPwdParams(phone, password),
						this.registHandler);
				break;
			}
			loadDialog.loadDialogDismiss();
			setResult(RESULT_OK, new Intent().putExtra("phone", phone).putExtra("password", password));
			ActivityUtils.finishActivity(mContext);
			break;
		case 7:
			loadDialog.loadDialogDismiss();
			ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
			break;
		case 4:
		case 8:
			loadDialog.loadDialogDismiss();
			ToastUtils.show(mContext, R.string.main_regist_ask_fail_hint);
			break;
		}
		return true;
	});

	@Override
	protected void initEvent() {
		super.initEvent();
		((TextView) findViewById(R.id.common_activity_title_textview)).setText(R.string.main_regist_pager_title);
		((TextView) findViewById(R.id.nextBtn)).setText(R.string.main_regist_sure);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.nextBtn) {
			super.onClick(v);
			return;
		}
		phone = text(R.id.phoneNumEdit);
		password = text(R.id.passwordEdit);
		String code = text(R.id.codeEdit);
		int hint = 0;
		// Checks run in order and only the first failing one is shown. A phone number shorter than
		// 11 characters is rejected, but longer ones pass.
		if (StringUtils.isEmpty(phone)) {
			hint = R.string.main_regist_phone_empty;
		} else if (phone.length() < 11) {
			hint = R.string.main_regist_phone_wrong_type;
		} else if (StringUtils.isEmpty(code)) {
			hint = R.string.main_regist_vode_empty;
		} else if (StringUtils.isEmpty(password)) {
			hint = R.string.main_regist_pwd_empty;
		} else if (StringUtils.isEmpty(text(R.id.repasswordEdit))) {
			hint = R.string.main_regist_repwd_empty;
		} else if (!password.equals(text(R.id.repasswordEdit))) {
			hint = R.string.main_regist_repwd_wrong;
		}
		if (hint != 0) {
			ToastUtils.show(mContext, hint);
			return;
		}
		isVerified = false;
		RequestTask.task(RequestTask.getUrl("user/verifyUserIdentity"), RequestParams.getVerifyParams(phone, code),
				registHandler);
	}

	/**
	 * Returns null on malformed JSON or when the result key is missing.
	 */
	private static String result(String data) {
		try {
			return new JSONObject(data).getString("result");
		} catch (Exception e) {
			return null;
		}
	}

	private String text(int id) {
		// Input is trimmed, so a field holding only spaces counts as empty.
		return ((TextView) findViewById(id)).getText().toString().trim();
	}
}
