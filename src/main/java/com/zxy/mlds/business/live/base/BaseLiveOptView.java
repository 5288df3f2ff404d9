/*
 * Base frame for live player overlays. It has a not-started panel that either shows a message or
 * is hidden entirely.
 */
package com.zxy.mlds.business.live.base;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BaseLiveOptView extends FrameLayout {
	protected RelativeLayout notStart;
	protected TextView desc;

	public BaseLiveOptView(Context context, Object... object) {
		super(context);
	}

	/**
	 * notStart and desc are not assigned here, so a subclass must set both before this method or
	 * hideNotStart runs.
	 */
	public void showNotStart(String text) {
		notStart.setVisibility(VISIBLE);
		desc.setText(text);
	}

	public void hideNotStart() {
		notStart.setVisibility(GONE);
	}
}
