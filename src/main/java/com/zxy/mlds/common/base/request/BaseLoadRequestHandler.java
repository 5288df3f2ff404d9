/*
 * Main-thread Handler that turns RequestTask messages into a loading dialog, a success callback or
 * an error toast. A message with what 1 shows the dialog, and any other value dismisses it first.
 * Then 3 passes the reply string to the callback, 7 toasts a BaseJson message, 8 shows the timeout
 * text and anything else a generic error. sendRequest keeps its params so the callback gets them
 * back; when the handler is passed straight to RequestTask, params stays null.
 */
package com.zxy.mlds.common.base.request;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.bean.BaseJson;
import com.zxy.mlds.common.base.view.dialog.BaseLoadDialog;
import com.zxy.mlds.common.utils.ToastUtils;
import com.zxy.mlds.component.http.RequestTask;

import java.util.Map;

public class BaseLoadRequestHandler extends Handler {

	private Activity activity;
	private LoadRequesHandlerCallBack callBack;
	private BaseLoadDialog loadDialog = new BaseLoadDialog();
	private Map<String, Object> params;

	public BaseLoadRequestHandler(Activity activity, LoadRequesHandlerCallBack callBack) {
		// The main looper lets callbacks touch views whatever thread RequestTask sends from.
		super(Looper.getMainLooper());
		this.activity = activity;
		this.callBack = callBack;
		// The dialog is built at construction, so the handler needs a live activity when it is
		// created.
		loadDialog.createLoadDialog(activity);
	}

	public void sendRequest(String url, Map<String, Object> params) {
		this.params = params;
		RequestTask.task(url, params, this);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			loadDialog.loadDialogShow();
			return;
		}
		loadDialog.loadDialogDismiss();
		switch (msg.what) {
		case 3:
			callBack.onSuccess(params, (String) msg.obj);
			break;
		case 7:
			ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
			break;
		case 8:
			ToastUtils.show(activity, R.string.request_timeout_error);
			break;
		default:
			ToastUtils.show(activity, R.string.common_request_exception);
		}
	}
}
