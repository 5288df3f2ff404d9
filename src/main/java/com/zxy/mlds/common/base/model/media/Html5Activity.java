/*
 * Shows an HTML courseware page in a WebView with JavaScript enabled and counts it as fully
 * studied as soon as it opens, because getProgress always returns 1. When the page is left, the
 * activity is handed to the static html5Impl.
 */
package com.zxy.mlds.common.base.model.media;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zxy.mlds.business.main.R;

/**
 * HTML课件，打开即算学完
 */
public class Html5Activity extends MediaBaseActivity {

	/**
	 * Receives this activity through playBack, so it must be assigned before the user leaves the
	 * page.
	 */
	public static Html5Impl html5Impl;
	private WebView webView;

	@Override
	public int getLayout() {
		return R.layout.media_activity_html5;
	}

	@Override
	protected void initView() {
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initEvent() {
		webView.loadUrl(mediaPlayBean.getMideaUrl());
	}

	@Override
	public float getProgress() {
		return 1;
	}

	@Override
	protected void playBack() {
		html5Impl.playBack(this);
	}

	@Override
	public void onBackPressed() {
		// Back first walks the page history; only at the first page does the base class report
		// progress.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
