/*
 * Loads one document's detail from the doc/docDetail endpoint, using the doc_id intent extra, and
 * spreads the result across the screen. The constructor creates the controller and an empty bean,
 * and initView binds the pager, bottom bar, input view and not-look view. initEvent then fires the
 * request. The controller reads the bean and the views back through the getters, so on success the
 * bean is replaced before setDownloadController, showView and initLookStatus run, in that order.
 */
package com.zxy.mlds.business.doc.view;

import android.os.Handler;
import android.view.View;

import com.zxy.mlds.business.doc.bean.DocDetailBean;
import com.zxy.mlds.business.doc.controller.DocDetailController;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.activity.SimpleActivity;
import com.zxy.mlds.common.base.bean.BaseJson;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.common.utils.JsonUtils;
import com.zxy.mlds.common.utils.ToastUtils;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

public class DocDetailActivity extends SimpleActivity {
	private DocDetailController controller;
	/**
	 * Starts as an empty bean, so getDetailBean never returns null before the request succeeds.
	 */
	private DocDetailBean detailBean;
	private DetailTabViewPager tabViewPager;
	private DetailTabBottomView tabBottomView;
	private DetailInputContentView inputContentView;
	private View notLookView;

	public DocDetailActivity() {
		controller = new DocDetailController(this);
		detailBean = new DocDetailBean();
	}

	@Override
	public int getLayout() {
		return R.layout.doc_activity_detail;
	}

	@Override
	protected void initView() {
		tabViewPager = (DetailTabViewPager) findViewById(R.id.tabViewPager);
		tabBottomView = (DetailTabBottomView) findViewById(R.id.tabBottomView);
		inputContentView = (DetailInputContentView) findViewById(R.id.inputContentView);
		notLookView = findViewById(R.id.notLookView);
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	protected void initEvent() {
		RequestTask.task(RequestTask.getUrl("doc/docDetail"), RequestParams.getDocDetail(getIntent().getStringExtra("doc_id")),
				new Handler(msg -> {
					// Code 1 shows the load dialog. Every other code dismisses it first, so the
					// dialog closes on success and on each failure path.
					if (msg.what != 1)
						loadDialog.loadDialogDismiss();
					switch (msg.what) {
					case 1:
						loadDialog.loadDialogShow();
						break;
					case 3:
						// The bean is swapped before the controller and pager run, since they read
						// it through getDetailBean.
						detailBean = JsonUtils.parseToObjectBean((String) msg.obj, DocDetailBean.class);
						controller.setDownloadController();
						tabViewPager.showView();
						controller.initLookStatus();
						break;
					case 7:
						// Code 7 carries a BaseJson whose message is shown as given. Codes 4 and 8
						// both fall back to the generic request-exception text.
						ToastUtils.show(mContext, ((BaseJson) msg.obj).getMsg());
						break;
					case 4:
					case 8:
						ToastUtils.show(mContext, R.string.common_request_exception);
						break;
					}
					return true;
				}));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back)
			ActivityUtils.finishActivity(this);
	}

	public DocDetailBean getDetailBean() {
		return detailBean;
	}

	@Override
	public DocDetailController getController() {
		return controller;
	}

	public DetailTabViewPager getTabViewPager() {
		return tabViewPager;
	}

	public DetailTabBottomView getTabBottomView() {
		return tabBottomView;
	}

	public DetailInputContentView getInputContentView() {
		return inputContentView;
	}

	public View getNotLookView() {
		return notLookView;
	}
}
