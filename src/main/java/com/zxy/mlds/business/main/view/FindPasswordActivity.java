/*
 * Lets a user reset a password by phone in two steps. The code button requests a verification
 * code, stores the returned vcode and starts a 60-second countdown on the button. The submit
 * button checks the phone, code and both password fields on the device before sending the reset
 * request. Each request posts its replies to its own Handler on the main thread. getCodeHandler
 * also receives the once-a-second 999 ticks from scheduleTimer's background Timer. On a result of
 * "1" the phone and new password go back to the caller through setResult, and finish or onDestroy
 * cancel any running timer.
 */
package com.zxy.mlds.business.main.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.activity.SimpleActivity;
import com.zxy.mlds.common.base.bean.BaseJson;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.common.utils.PhoneUtils;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.common.utils.StringUtils;
import com.zxy.mlds.common.utils.ToastUtils;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * @ClassName: FindPasswordActivity
 * @Description:找回密码
 */
public class FindPasswordActivity extends SimpleActivity {

	private EditText phoneNumEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	private EditText repasswordEdit;
	private Button nextBtn;
	private TextView titleTxt;
	private TextView getCodeBtn;
	private ImageView backBtn;

	private String strPhone;// 手机号
	private String password;// 密码

	/**
	 * Filled only from the vcode of a parsed code reply; initEvent sets it to "" so submit is
	 * rejected until a code has arrived.
	 */
	private String mRightCode;// 正确验证码
	private String mInputCode;// 输入验证码

	private Timer timer;
	/**
	 * Seconds left on the countdown: scheduleTimer sets it to 60, and each 999 tick lowers it by
	 * one on the main thread.
	 */
	private int time = 60;
	/**
	 * Handler:找回密码
	 **/
	private Handler findPassHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadDialog.loadDialogShow();
				break;
			case 3:
				try {
					JSONObject jsonObject = new JSONObject((String) msg.obj);// 转换为json对象
					// A missing "result" key throws JSONException and ends in the catch, which
					// shows the same fail hint as a non-"1" result.
					if (jsonObject.getString("result").equals("1")) {
						Intent intent = new Intent();
						intent.putExtra("phone", strPhone);
						intent.putExtra("password", password);
						// The activity that started this one for a result can read the phone and
						// password extras from the returned Intent.
						setResult(RESULT_OK, intent);
						ActivityUtils.finishActivity(mContext);
					} else {
						ToastUtils.show(mContext, ResourceUtils
								.getString(R.string.main_regist_findpwd_fail_hint));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.show(mContext, ResourceUtils
							.getString(R.string.main_regist_findpwd_fail_hint));
				}
				// Runs after both the success and failure branches, so the dialog shown for what 1
				// is always dismissed.
				loadDialog.loadDialogDismiss();
				break;
			case 7:
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
				break;
			case 4:
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext,
						ResourceUtils.getString(R.string.main_regist_ask_fail_hint));
				break;
			}
			return true;
		}
	});

	/**
	 * Handler:获取验证码
	 **/
	private Handler getCodeHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadDialog.loadDialogShow();
				break;
			case 3:
				try {
					JSONObject jsonObject = new JSONObject((String) msg.obj);// 转换为json对象
					// If "vcode" is absent, getString throws before scheduleTimer runs, so no
					// countdown starts and the button stays clickable.
					mRightCode = jsonObject.getString("vcode");// 正确的验证码
					scheduleTimer();
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.show(mContext,
							ResourceUtils.getString(R.string.main_regist_ask_fail_hint));
				}
				loadDialog.loadDialogDismiss();
				break;
			case 4:
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext,
						ResourceUtils.getString(R.string.main_regist_ask_fail_hint));
				break;
			case 7:
				loadDialog.loadDialogDismiss();
				ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
				break;
			// Trace: scheduleTimer shows "60秒"; ticks take time to 59…1; on the 60th tick time
			// reaches 0, the text becomes "获取" and clicks work again.
			case 999:// 倒计时
				time--;
				// 按钮更新
				if (time > 0) {
					getCodeBtn.setText(String.valueOf(time) + "秒");
				} else {
					getCodeBtn.setText("获取");
					// Re-attaching the activity as listener undoes the null set in scheduleTimer.
					getCodeBtn.setOnClickListener(FindPasswordActivity.this);
				}
				break;
			}
			return true;
		}
	});

	@Override
	protected void initView() {
		nextBtn = (Button) findViewById(R.id.nextBtn);
		getCodeBtn = (TextView) findViewById(R.id.getCodeBtn);
		phoneNumEdit = (EditText) findViewById(R.id.phoneNumEdit);
		codeEdit = (EditText) findViewById(R.id.codeEdit);
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);
		repasswordEdit = (EditText) findViewById(R.id.repasswordEdit);
		titleTxt = (TextView) findViewById(R.id.common_activity_title_textview);
		backBtn = (ImageView) findViewById(R.id.common_activity_backImage);
	}

	@Override
	protected void initEvent() {
		backBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		// An empty expected code makes the submit check fail until a code request succeeds.
		mRightCode = "";
		nextBtn.setText(ResourceUtils.getString(R.string.main_regist_findpwd_sure));
		titleTxt.setText(ResourceUtils.getString(R.string.main_regist_findpwd_pager_title));
	}

	@Override
	public int getLayout() {
		return R.layout.main_login_register;
	}

	@Override
	public SimpleActivity.SimpleControllerImpl getController() {
		// No controller is used; requests go straight through RequestTask.
		return null;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			ActivityUtils.finishActivity(mContext);
			break;

		case R.id.getCodeBtn:
			// Only the code request checks the network first; submit does not.
			if (!PhoneUtils.isNetworkOk(mContext)) {
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
			} else {
				strPhone = phoneNumEdit.getText().toString().trim();
				if (StringUtils.isEmpty(strPhone)) {
					ToastUtils.show(mContext,
							ResourceUtils.getString(R.string.main_regist_phone_empty));
				} else if (strPhone.length() < 11) {
					ToastUtils.show(mContext,
							ResourceUtils.getString(R.string.main_regist_phone_wrong_type));
				} else {// 获取验证码
					RequestTask.task(RequestTask.getUrl("user/getSIMVcode"),
							RequestParams.getCodeParams(strPhone, "1"), getCodeHandler);
				}
			}
			break;

		case R.id.nextBtn: {
			// Re-read at submit, so the phone returned to the caller is the field's value now, not
			// the one the code was sent to.
			strPhone = phoneNumEdit.getText().toString().trim();
			if (StringUtils.isEmpty(strPhone)) {
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.main_regist_phone_empty));
			} else if (strPhone.length() < 11) {
				ToastUtils.show(mContext,
						ResourceUtils.getString(R.string.main_regist_phone_wrong_type));
			} else {
				mInputCode = codeEdit.getText().toString().trim();// 输入的验证码
				if (StringUtils.isEmpty(mInputCode)) {
					ToastUtils.show(mContext,
							ResourceUtils.getString(R.string.main_regist_vode_empty));
				} else {
					password = passwordEdit.getText().toString().trim();
					if (StringUtils.isEmpty(password)) {
						ToastUtils
						.show(mContext,
								ResourceUtils.getString(R.string.main_regist_pwd_empty));
					} else {
						String rePassword = repasswordEdit.getText().toString().trim();
						if (StringUtils.isEmpty(rePassword)) {
							ToastUtils.show(mContext,
									ResourceUtils.getString(R.string.main_regist_repwd_empty));
						} else if (StringUtils.isEmpty(mRightCode)
								|| !mInputCode.equals(mRightCode)) {
							ToastUtils
							.show(mContext,
									ResourceUtils.getString(R.string.main_regist_vode_wrong));
						} else if (!password.equals(rePassword)) {
							ToastUtils.show(mContext,
									ResourceUtils.getString(R.string.main_regist_repwd_wrong));
						} else {// 设置新密码
							RequestTask.task(RequestTask.getUrl("user/resetUserPassword"),
									RequestParams.getFindPwdParams(strPhone, password),
									findPassHandler);
						}
					}
				}
			}
		}
		break;
		}
	}

	/**
	 * @Title: scheduleTimer
	 * @Description:60秒倒计时
	 */
	private void scheduleTimer() {
		// Clearing the listener blocks repeat code requests while the countdown runs.
		getCodeBtn.setOnClickListener(null);
		time = 60;
		getCodeBtn.setText(String.valueOf(time) + "秒");
		// A new Timer each time; its first tick comes after one second, then one every second.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Cancels once time is 1 or less but still posts this tick, so the handler takes
				// the count to 0 and restores the button.
				if (time <= 1) {// 到了时间
					timer.cancel();
				}

				// run executes on the Timer's thread, so the UI change goes through the
				// main-thread handler.
				Message message = new Message();
				message.what = 999;
				getCodeHandler.sendMessage(message);
			}
		}, 1000, 1000);
	}

	@Override
	protected void onDestroy() {
		// Stops the ticks so none are posted after the activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Cancelling here as well stops the countdown as soon as the screen is closed.
		try {
			if (timer != null) {
				timer.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}
}
