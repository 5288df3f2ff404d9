/*
 * Base for courseware players. It reads the MediaPlayBean passed under "serializeEntity", records
 * the entry time in seconds, and sets up the shared title and back button. Subclasses provide
 * getProgress and playBack. Both the back key and the back button call playBack, and the activity
 * finishes itself here only when there is no network.
 */
package com.zxy.mlds.common.base.model.media;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.activity.SimpleActivity;
import com.zxy.mlds.common.utils.PhoneUtils;

/**
 * 播放页面基类：退出时通过playBack回报学习进度，无网络时由页面自己关闭
 */
public abstract class MediaBaseActivity extends SimpleActivity {

	protected MediaPlayBean mediaPlayBean;
	private long inTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mediaPlayBean = (MediaPlayBean) getIntent().getSerializableExtra("serializeEntity");
		// Whole seconds since the epoch, from milliseconds divided by 1000.
		inTime = System.currentTimeMillis() / 1000;
		super.onCreate(savedInstanceState);
		findViewById(R.id.media_back).setOnClickListener(this);
		((TextView) findViewById(R.id.media_title)).setText(mediaPlayBean.getMediaTitle());
	}

	public MediaPlayBean getMediaPlayBean() {
		return mediaPlayBean;
	}

	public long getInTime() {
		return inTime;
	}

	/**
	 * Default for players with no position; PDFActivity returns its page index and VideoActivity
	 * returns seconds.
	 */
	public int getVideoViewCurrentPosition() {
		return 0;
	}

	public abstract float getProgress();

	protected abstract void playBack();

	@Override
	public void onBackPressed() {
		playBack();
		// With a network, this method does not finish the activity.
		if (!PhoneUtils.isNetworkOk(this)) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.media_back) {
			onBackPressed();
		}
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}
}
