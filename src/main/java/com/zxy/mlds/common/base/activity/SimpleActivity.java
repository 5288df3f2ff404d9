/*
 * Template activity: onCreate drops the title bar, sets the subclass's layout, then calls initView
 * and initEvent in that order, so initEvent can use views found in initView. Subclasses also
 * supply a controller.
 */
package com.zxy.mlds.common.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zxy.mlds.common.base.model.dislayout.DisControllerImpl;

public abstract class SimpleActivity extends BaseActivity implements View.OnClickListener {

	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, hence before super.onCreate
		// and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(getLayout());
		initView();
		initEvent();
	}

	public abstract int getLayout();

	protected abstract void initView();

	protected abstract void initEvent();

	public abstract SimpleControllerImpl getController();

	@Override
	public void onClick(View v) {
	}

	public void continuRequest() {
	}

	public String preStr(int resId) {
		return getString(resId);
	}

	public interface SimpleControllerImpl {
	}

	public interface SubDisControllerImpl extends SimpleControllerImpl {
		DisControllerImpl getDisControllerImpl();
	}
}
