/*
 * Shows the login help page in a WebView with JavaScript enabled, with a progress dialog that
 * stays up until a page finishes loading. HTML5 video fullscreen is handled by moving the video's
 * custom view into a FrameLayout and back. The back key or the back image first leaves fullscreen,
 * otherwise it blanks the WebView and finishes the activity. Every finish calls the static
 * callBack, if one is set, so other code can react when help closes.
 */
package com.zxy.mlds.business.main.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.common.utils.ResourceUtils;

/**
 * description:登录帮助页面
 */
public class LoginHelpActivity extends Activity{
	
	String TAG = LoginHelpActivity.class.getSimpleName();
	private ImageView back_btn;
	private TextView title_textview;
	private FrameLayout videoview;
	private Bitmap xdefaltvideo;
	private View xprogressvideo;
	private WebView videowebview;
	/**
	 * Non-null exactly while a fullscreen video view is shown. The callback is kept so the WebView
	 * can be told when that view goes away.
	 */
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private xWebChromeClient xwebchromeclient;
	private ProgressDialog processDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_login_help_page);
		// initwidget must run first because getBundle uses the title view and the WebView.
		initwidget();
		getBundle();
	}


	private void getBundle() {
		title_textview.setText(ResourceUtils.getString(R.string.main_login_help_bt));
		videowebview.loadUrl("http://mooc.example/faq");
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initwidget() {
		videoview = (FrameLayout) findViewById(R.id.video_view);
		videowebview = (WebView) findViewById(R.id.video_webview);
		back_btn = (ImageView) findViewById(R.id.common_activity_backImage);
		title_textview = (TextView) findViewById(R.id.common_activity_title_textview);

		WebSettings websettings = videowebview.getSettings();
		websettings.setBuiltInZoomControls(false); 
		//设置webview的布局算法
		//SINGLE_COLUMN 用在只有一列，并且可以水平滚动的时候; NO_WRAP 没有屏幕的固定宽度，页面可以水平滚动
		websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		//是否保存密码
		websettings.setSavePassword(true);
		websettings.setJavaScriptEnabled(true);
		websettings.setUseWideViewPort(false);
		xwebchromeclient = new xWebChromeClient();
		videowebview.setWebChromeClient(xwebchromeclient);
		videowebview.setWebViewClient(new xWebViewClientent());
		
		// Shown before any load starts. Pressing back while it is up dismisses it, stops loading
		// and finishes the activity.
		processDialog = ProgressDialog.show(LoginHelpActivity.this, null, "加载中,请稍后...");
		processDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					dialog.dismiss();
					videowebview.stopLoading();
					ActivityUtils.finishActivity(LoginHelpActivity.this);
					return true;
				}
				return false;
			}
		});
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backKeyListener();
			}
		});
	}
	
	public class xWebChromeClient extends WebChromeClient{
		//设置网页加载的进度条
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Activity progress runs from 0 to 10000 while page progress runs from 0 to 100, so 50
			// becomes 5000.
			LoginHelpActivity.this.setProgress(newProgress * 100);
		}
		//指定Video进入全屏时显示的View
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// A second fullscreen request while one is shown is refused by reporting it hidden at
			// once.
			if (xCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			videoview.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			videoview.setVisibility(View.VISIBLE);
		};
		//退出全屏模式
		@Override
		public void onHideCustomView() {
			if (xCustomView == null)
				return;
			// Leaving fullscreen always forces portrait orientation.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			xCustomView.setVisibility(View.GONE);
			videoview.removeView(xCustomView);
			xCustomView = null;
			videoview.setVisibility(View.GONE);
			// Notifies the WebView that its fullscreen view has been removed.
			xCustomViewCallback.onCustomViewHidden();
			videowebview.setVisibility(View.VISIBLE);
		};
		//在video状态加载时显示的默认图片,可以自己设置,也可以使用系统自带的
		@Override
		public Bitmap getDefaultVideoPoster() {
			// Decoded once on first use and then reused.
			if (xdefaltvideo == null) {
				xdefaltvideo = BitmapFactory.decodeResource(getResources(),
						R.drawable.applogo);
			}
			return xdefaltvideo;
		};
		//在video状态加载时显示的进度,可以自己设置,也可以使用系统自带的
		@SuppressLint("InflateParams")
		@Override
		public View getVideoLoadingProgressView() {
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater.from(LoginHelpActivity.this);
				xprogressvideo = inflater.inflate(
						R.layout.html_video_loading_progress, null);
			}
			return xprogressvideo;
		};

		@Override
		public void onReceivedTitle(WebView view, String title) {
			LoginHelpActivity.this.setTitle(title);
		}
	}
	
	public class xWebViewClientent extends WebViewClient{
		//来处理网页跳转等，如果不加系统会调用系统浏览器来加载
		  @Override
		  public boolean shouldOverrideUrlLoading(WebView view, String url) {
			  // Returning false makes the WebView load links itself rather than handing them to
			  // another app.
			  return false;
		  }
		  
		  @Override
		  public void onPageFinished(WebView view, String url) {
			  super.onPageFinished(view, url);
			  // Pages can finish more than once, so the dialog is only dismissed while it is still
			  // showing.
			  if(processDialog != null && processDialog.isShowing()){
				  processDialog.dismiss();
			  }
		  }
	}
	
	public boolean inCustomView() {
		return (xCustomView != null);
	}

	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// Back first leaves fullscreen video and only closes the page when no fullscreen view
			// is shown.
			if (inCustomView()) {
				hideCustomView();
			} else{
				backKeyListener();
			}
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Static, so it outlives any single instance; finish invokes it when it is set.
	 */
	public static WebViewCallBack callBack; 
	
	private void backKeyListener() {
		// Loads a blank page, stops loading and detaches the client before finishing, so no
		// further page callbacks reach this activity.
		videowebview.loadUrl("about:blank");
		videowebview.stopLoading();
		videowebview.setWebViewClient(null);
		ActivityUtils.finishActivity(LoginHelpActivity.this);
	}
	
	public interface WebViewCallBack{
		void operate();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cache is cleared before destroy, because the WebView cannot be used after it is
		// destroyed.
		videowebview.clearCache(true);
		videowebview.destroy();
	}
	
	@Override
	public void finish() {
		// Runs on every call to finish, after the superclass has marked the activity finishing.
		super.finish();
		if(callBack != null){
			callBack.operate();
		}
	}
}
