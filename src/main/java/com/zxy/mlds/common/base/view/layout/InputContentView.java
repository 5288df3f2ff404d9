/*
 * Compound input bar that inflates an edit box and a send button into itself. A tap on send passes
 * the trimmed text to the subclass when it is not blank, and the subclass's request reports back
 * through sendContentHandler, whose message code picks between success and the toast shown.
 */
package com.zxy.mlds.common.base.view.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.bean.BaseJson;
import com.zxy.mlds.common.utils.ToastUtils;

public abstract class InputContentView extends LinearLayout {

	protected EditText inputContent;
	protected TextView sendContent;
	/**
	 * what 3 calls requestSuccess, 4 and 8 show fixed error strings, and 7 shows the message of
	 * the BaseJson carried in obj; other codes are consumed without effect.
	 */
	protected Handler sendContentHandler = new Handler(msg -> {
		switch (msg.what) {
		case 3:
			requestSuccess();
			break;
		case 4:
			ToastUtils.show(getContext(), R.string.common_request_exception);
			break;
		case 7:
			ToastUtils.show(getContext(), ((BaseJson) msg.obj).getMsg());
			break;
		case 8:
			ToastUtils.show(getContext(), R.string.request_timeout_error);
			break;
		}
		return true;
	});

	public InputContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.common_view_input_content, this);
		inputContent = (EditText) findViewById(R.id.inputContent);
		sendContent = (TextView) findViewById(R.id.sendContent);
		sendContent.setOnClickListener(v -> {
			// Trimming means input of only spaces sends nothing; for example "  hi " is sent as
			// "hi".
			String content = inputContent.getText().toString().trim();
			if (content.length() > 0)
				sendContent(content);
		});
	}

	protected abstract void sendContent(String content);

	protected abstract void requestSuccess();
}
