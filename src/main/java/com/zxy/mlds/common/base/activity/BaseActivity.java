/*
 * Base activity that creates a load dialog in onCreate and reports resume and pause to
 * MobclickAgent. On each resume it also stores itself in RequestTask.currentActivity, so that
 * field holds whichever activity resumed most recently.
 */
package com.zxy.mlds.common.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.zxy.mlds.common.base.view.dialog.BaseLoadDialog;
import com.zxy.mlds.component.http.RequestTask;

public class BaseActivity extends FragmentActivity {

	public BaseLoadDialog loadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadDialog = new BaseLoadDialog();
		loadDialog.createLoadDialog(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		RequestTask.currentActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
