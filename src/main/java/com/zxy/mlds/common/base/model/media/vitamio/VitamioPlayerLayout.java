/*
 * Wraps a Vitamio VideoView in a FrameLayout that plays one course video or audio item with its
 * own control bar, seek bar, time labels and a prompt to resume. startViewPlay builds a fresh
 * VideoView, loads the media URI with optional headers and calls startPlay. onPrepared then fills
 * in the duration, either offers to resume from the saved position or plays from zero, and starts
 * two loops: 100 ms PROGRESS_CHANGED messages on myHandler that drive the seek bar and the elapsed
 * label, and a one-second Timer that counts study seconds through handler. Taps reach the
 * GestureDetector only while isCanClickable is set. The host activity must forward onResume,
 * onPause, onDestroy and orientation changes to keep playedTime, the fullscreen flags and the
 * timers in step.
 */
package com.zxy.mlds.common.base.model.media.vitamio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.zxy.mlds.business.course.view.CourseDetailActivity;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.activity.SimpleActivity;
import com.zxy.mlds.common.base.model.media.MediaPlayBean;
import com.zxy.mlds.common.base.model.media.VedioDatasBean;
import com.zxy.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zxy.mlds.common.utils.DisplayUtils;
import com.zxy.mlds.common.utils.ImageViewUtils;
import com.zxy.mlds.common.utils.PhoneUtils;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.common.utils.StringUtils;
import com.zxy.mlds.common.utils.TimeUtil;
import com.zxy.mlds.common.utils.ToastUtils;
import com.zxy.mlds.component.http.HttpURLConnectionUtils;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MySizeChangeLinstener;
import io.vov.vitamio.widget.VideoView;

import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 类 名 称：VitamioPlayerLayout
 * 类 描 述：视频播放封装
 */
public class VitamioPlayerLayout extends FrameLayout implements View.OnClickListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Type tags compared with the VedioType argument of startViewPlay; only MP3TYPE is checked,
	 * and any other value is handled as video.
	 */
	public static final String MP3TYPE = "mp3";
	public static final String MP4TYPE = "mp4";
	public static final int CONNECT_NET = 1;
	public static final int DISCONNECT_NET = 0;

	/**
	 * Set only when the context is a SimpleActivity; otherwise initView is skipped and every view
	 * field stays null.
	 */
	private SimpleActivity activity;
	private VideoView videoView;
	private GestureDetector mGestureDetector;
	private View controlView;
	private View openFullScreenBtn;
	private View mediaBackView;
	private TextView media_title;
	private TextView total_time;
	private TextView play_time;
	private View playViewImg;
	private RelativeLayout mp3View;
	private GifView playLogo;
	private GifView playLogoStop;

	public ClickPlayViewImpl clickPlayViewImpl;// 下一视频回调接口方法

	private ImageButton video_start_btn;
	private SeekBar seekbar;
	private LayoutInflater mInflater;
	/**
	 * True while the control bar should be visible; single taps, long presses and the delayed hide
	 * message flip it through showController and hideController.
	 */
	private boolean isControllerShow = true;
	private boolean isFullScreen;
	private boolean isPaused;
	/**
	 * Static fields, so every instance shares them; onPrepared reads activityPause and
	 * isPlayVedioNow to decide whether to continue, and onDestroy clears playList.
	 */
	public static LinkedList<MovieInfo> playList = new LinkedList<VitamioPlayerLayout.MovieInfo>();
	public static boolean activityPause;
	public static boolean isPlayVedioNow;
	private static int position;
	/**
	 * Gates gestures, the control buttons, the resume popup buttons and seek-bar tracking; while
	 * it is false, a tap on the play image goes to clickPlayViewImpl instead.
	 */
	private boolean isCanClickable; // 是否可点击
	/**
	 * Once set, onPrepared skips the controller, the resume prompt and the timers; onDestroy sets
	 * it, and so does a back press while not in fullscreen.
	 */
	private boolean isExitActivity;// 是否销毁当前视图
	private FrameLayout.LayoutParams videoViewParams;// 视频播放框布局定义

	private boolean isCarchLoad; // 是否正在加载数据
	/**
	 * Portrait player size, filled lazily as the screen width and 9/16 of it, e.g. a width of 1080
	 * gives a height of 607 after the int cast.
	 */
	private int poritVideoWidth;// 视频尺寸定义
	private int poritVideoHeight;
	/**
	 * Position in ms that onPause saves and that onResume and startPlay seek back to.
	 */
	private int playedTime;// 记录已播放到的时间
	private MediaPlayBean mediaPlayBean;// 当前播放视频的相关数据定义
	/**
	 * When true, startPlay and onResume skip their seek and start once, then reset it to false.
	 */
	private boolean isChangedVideo;// true代表再次切换视频,false代表没有切换视频
	/**
	 * While this is true and playTime is at least 1000, the next progress tick pauses playback so
	 * the resume popup can decide; every popup choice clears it.
	 */
	private boolean isPlay = true;// 设置是否支持继续播放的标识

	private Timer timer;// 计算播放时间相关定义
	private TimerTask task;
	/**
	 * Seconds counted by the one-second timer; onPrepared resets it to 0.
	 */
	private long studentTime;

	/**
	 * Message codes for myHandler; the timer task reuses HIDE_CONTROLER on the separate handler,
	 * where it means one elapsed second.
	 */
	private static final int PROGRESS_CHANGED = 0; // handler机制消息name
	private static final int HIDE_CONTROLER = 1; // 隐藏控制条消息

	/**
	 * Delay in ms before the control bar hides after it is shown.
	 */
	private static final int TIME = 6868;

	/**
	 * Resume position as formatted by TimeUtil.switchTime; it replaces %s in the popup text.
	 */
	private String mediaPlayTime;// 继续播放的时间

	/**
	 * Resume start in ms, taken from the bean's suspend data; values below 1000 count as no saved
	 * position.
	 */
	private int playTime = 0;// 继续播放的起始时间(ms)
	private CenterPopupWindow timePup;

	private boolean isPressBackDiss = true; // 返回按钮触发dissmiss事件

	/**
	 * Epoch seconds at the last call to startViewPlay.
	 */
	private long inTime = 0;

	/**
	 * Set when a URI is loaded and cleared on error or completion; user seeking and the buffer bar
	 * work only while it is true.
	 */
	private boolean isOnline;// 是否在线播放

	/**
	 * While true, each progress tick keeps playback paused, so the media waits behind the resume
	 * popup.
	 */
	private boolean isShowLastTime;// 防止popupWindow弹出多次

	/**
	 * Follows the last orientation passed to onConfigurationChanged and picks the branch taken in
	 * setVideoScale.
	 */
	private boolean isChangeScreen = false;

	public VitamioPlayerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflation and setup happen only for a SimpleActivity context; in any other host the view
		// stays empty.
		if (context instanceof SimpleActivity) {
			activity = (SimpleActivity) context;
			mInflater = LayoutInflater.from(context);
			mInflater.inflate(R.layout.media_palyview_mp4_new, this, true);
			initView();
		}

	}

	private void initView() {
		// The VideoView is created in code and inserted at index 0 so the inflated controls draw
		// above it; its height is fixed at 203 dp and it is centred.
		videoView = new VideoView(activity);
		videoView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.course_bg_play_default));
		videoViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(activity, 203));
		videoViewParams.gravity = Gravity.CENTER;
		videoView.setLayoutParams(videoViewParams);

		addView(videoView, 0);

		mp3View = (RelativeLayout) findViewById(R.id.mp3View);
		playLogo = (GifView) findViewById(R.id.playLogo);
		playLogoStop = (GifView) findViewById(R.id.playLogoStop);

		playViewImg = findViewById(R.id.playViewImg);
		controlView = findViewById(R.id.controlView);
		mediaBackView = findViewById(R.id.mediaBackView);
		mediaBackView.findViewById(R.id.media_back).setOnClickListener(this);
		media_title = (TextView) mediaBackView.findViewById(R.id.media_title);
		total_time = (TextView) controlView.findViewById(R.id.total_time);
		play_time = (TextView) controlView.findViewById(R.id.play_time);

		video_start_btn = (ImageButton) controlView.findViewById(R.id.video_start_btn);
		openFullScreenBtn = controlView.findViewById(R.id.video_fullscreen_btn);
		seekbar = (SeekBar) controlView.findViewById(R.id.seekbar);

		playLogo.setGifImage(R.drawable.mp3logo_play);
		playLogoStop.setGifImage(R.drawable.mp3logo_stop);

		playViewImg.setOnClickListener(this);
		video_start_btn.setOnClickListener(this);
		openFullScreenBtn.setOnClickListener(this);
		seekbar.setOnSeekBarChangeListener(this);

		// Touches reach this detector from onTouchEvent only while isCanClickable is true.
		mGestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Recomputes the scale for the current orientation, and if the bar is up refreshes
				// it so the back bar follows isFullScreen.
				setVideoScale();

				if (isControllerShow) {
					showController();
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// Toggles the bar: showing it arms the auto-hide, and hiding it first drops any
				// pending hide.
				if (isControllerShow == false) {
					showController();
					hideControllerDelay();
				} else {
					cancelDelayHide();
					hideController();
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				// With the bar up, a long press only restarts the hide delay; with it down, the
				// bar shows with no auto-hide.
				if (isControllerShow == true) {
					cancelDelayHide();
					hideControllerDelay();
				} else {
					cancelDelayHide();
					showController();
				}
			}
		});

		// The size fields are still zero at construction, so this always fills them here.
		if (poritVideoWidth == 0 || poritVideoHeight == 0) {
			poritVideoWidth = PhoneUtils.getScreenWidth(activity);
			poritVideoHeight = (int) ((float) (poritVideoWidth * 9) / 16);
		}

		// 拦截控制栏的点击，避免传到下层
		controlView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		initVideoView();
	}

	/* 初始化视频   */
	private void initVideoView() {
		// Makes this layout the error, prepared and completion listener and rescales on size
		// change; startViewPlay calls it again for each new VideoView.
		videoView.setOnErrorListener(this);
		videoView.setMySizeChangeLinstener(new MySizeChangeLinstener() {
			@Override
			public void doMyThings() {
				setVideoScale();
			}
		});
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setVideoScale(poritVideoWidth, poritVideoHeight);
	}

	public void setDefaultImg() {
		// Needs a CourseDetailActivity host because of the cast; it uses the cover image when the
		// URL is non-empty and falls back to a blurred default drawable if loading throws.
		if (!StringUtils.isEmpty(((CourseDetailActivity) activity).getDetailBean().getCover_url())) {
			try {
				videoView.setBackgroundDrawable(ImageViewUtils.setBackground(((CourseDetailActivity) activity).getDetailBean().getCover_url()));
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.course_bg_play_default);
				videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
			}
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.course_bg_play_default);
			videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
		}
	}

	/**
	 * 
	 * paramStr<code><pre>
	 * 方法描述：play按钮监听,开始播放
	 * @MethodName startViewPlay
	 * @param datasBean
	 * @param VedioType
	 * </pre></code>
	 */
	public void startViewPlay(VedioDatasBean datasBean, String VedioType) {
		// Resets the pause flags and swaps in a fresh VideoView with the same slot and layout, so
		// no player state from the earlier item carries over.
		activityPause = false;
		isPaused = false;
		controlView.setVisibility(View.VISIBLE);
		removeView(videoView);
		videoView = new VideoView(activity);
		videoView.setLayoutParams(videoViewParams);
		addView(videoView, 0);
		initVideoView();

		// Audio shows the cover or the blurred default behind the animated logo and hides the
		// fullscreen button; video gets a transparent background.
		if (VedioType.equals(MP3TYPE)) {
			if (!StringUtils.isEmpty(((CourseDetailActivity) activity).getDetailBean().getCover_url())) {
				try {
					videoView.setBackgroundDrawable(ImageViewUtils.setBackground(((CourseDetailActivity) activity).getDetailBean().getCover_url()));
				} catch (Exception e) {
					e.printStackTrace();
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.course_bg_play_default);
					videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
				}
			} else {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.course_bg_play_default);
				videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
			}
			mp3View.setVisibility(View.VISIBLE);
			playLogo.setVisibility(View.VISIBLE);
			playLogoStop.setVisibility(View.GONE);
			openFullScreenBtn.setVisibility(View.INVISIBLE);

		} else {
			videoView.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
			mp3View.setVisibility(View.GONE);
			openFullScreenBtn.setVisibility(View.VISIBLE);
		}

		this.mediaPlayBean = datasBean.getMediaPlayBean();
		media_title.setText(mediaPlayBean.getMediaTitle());
		String suspenddata = mediaPlayBean.getSuspenddata();
		// Suspend data is read as seconds and turned into ms, e.g. "12.5" becomes "12500"; if it
		// does not parse, the raw string is passed on unchanged.
		try {
			double suspendSeconds = Double.parseDouble(suspenddata);
			suspenddata = (long) (suspendSeconds * 1000) + "";
		} catch (Exception e) {

			e.printStackTrace();
		}
		mediaPlayTime = TimeUtil.switchTime(suspenddata);

		// 转换失败时按0处理
		double douSuspenddata = 0;
		try {
			douSuspenddata = Double.parseDouble(suspenddata);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The int cast truncates, so 12500.0 gives a playTime of 12500 ms.
		playTime = (int) douSuspenddata;

		// The headers from addHeaderMediaPlay are sent when it returns a map; otherwise the URI
		// loads without them.
		Uri uri = Uri.parse(mediaPlayBean.getMideaUrl());
		if (uri != null) {
			Map<String, String> map = HttpURLConnectionUtils.addHeaderMediaPlay();
			if (map != null) {
				videoView.setVideoURI(uri, map);
			} else {
				videoView.setVideoURI(uri);
			}
			isOnline = true;
		} else {
			video_start_btn.setImageResource(R.drawable.player_play);
			playViewImg.setVisibility(View.VISIBLE);
		}

		this.isCarchLoad = datasBean.isCarchLoad();

		inTime = System.currentTimeMillis() / 1000;

		// startPlay seeks to playedTime and starts; the duration, the resume choice and the timers
		// follow only in onPrepared.
		startPlay();

		// startPlay has just set isFullScreen to false, so for video this click always requests
		// landscape.
		if (!VedioType.equals(MP3TYPE)) {
			openFullScreenBtn.performClick();
		}
	}

	/**
	 * Does nothing unless isPlayVedioNow is set; it restores the position saved by onPause unless
	 * a video change is pending.
	 */
	public void onResume() {
		this.isPaused = false;
		if (isPlayVedioNow) {
			if (!isChangedVideo) {
				videoView.seekTo(playedTime);
				videoView.resume();
				setMP3ViewStart();
			} else {
				isChangedVideo = false;
			}
			if (videoView.isPlaying()) {
				video_start_btn.setImageResource(R.drawable.player_off);
				hideControllerDelay();
			}
		}
	}

	/**
	 * Resets isFullScreen to false so the fullscreen button next requests landscape.
	 */
	private void startPlay() {
		isFullScreen = false;
		if (!isChangedVideo) {
			videoView.seekTo(playedTime);
			videoView.start();
			playViewImg.setVisibility(View.GONE);
			video_start_btn.setImageResource(R.drawable.player_off);
		} else {
			isChangedVideo = false;
		}

		if (videoView.isPlaying()) {
			video_start_btn.setImageResource(R.drawable.player_off);
			playViewImg.setVisibility(View.GONE);
			hideControllerDelay();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When clickable, gestures go to the detector first and unhandled ones go to the activity;
		// otherwise the FrameLayout default handles them.
		boolean flag = false;
		if (isCanClickable) {
			flag = mGestureDetector.onTouchEvent(event);
			if (!flag) {
				flag = activity.onTouchEvent(event);
			}
		} else {
			flag = super.onTouchEvent(event);
		}
		return flag;
	}

	/**
	 * 
	 * paramStr<code><pre>
	 * 方法描述：横竖屏切换
	 * @MethodName onConfigurationChanged
	 * @param orientation
	 * </pre></code>
	 */
	public void onConfigurationChanged(int orientation) {
		// Other orientation values leave isChangeScreen as it was.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			isChangeScreen = false;
		}

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isChangeScreen = true;
		}
		// Read from the orientation, so it stays in step even after a start in landscape.
		isFullScreen = isChangeScreen;
		setVideoScale();
		// Cancelling first leaves a single pending hide after the bar is shown again.
		cancelDelayHide();
		showController();
		hideControllerDelay();
	}

	/**
	 * Saves the position in ms for onResume and sets the static activityPause, so a prepare that
	 * arrives while paused does nothing.
	 */
	public void onPause() {
		activityPause = true;
		playedTime = (int) videoView.getCurrentPosition();
		videoView.pause();
		video_start_btn.setImageResource(R.drawable.player_play);
		playViewImg.setVisibility(View.VISIBLE);
	}

	/**
	 * Stops both message loops and the study timer, stops playback and clears the playList shared
	 * by all instances.
	 */
	public void onDestroy() {
		isExitActivity = true;
		myHandler.removeMessages(PROGRESS_CHANGED);
		myHandler.removeMessages(HIDE_CONTROLER);
		if (timer != null) {
			timer.cancel();
		}
		if (videoView.isPlaying()) {
			videoView.stopPlayback();
		}
		playList.clear();
	}

	// 显示控制栏
	private void showController() {
		controlView.setVisibility(View.VISIBLE);
		// The top back bar shows only in fullscreen.
		mediaBackView.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
		isControllerShow = true;
	}

	// 取消延迟隐藏的Handler消息
	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	// 延迟隐藏控制器的消息
	private void hideControllerDelay() {
		// Earlier pending hides are not removed, so callers that need a single hide call
		// cancelDelayHide first.
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	// 隐藏控制器
	private void hideController() {
		// When not clickable, the bar's visibility is left alone; in portrait it stays visible and
		// only the back bar goes.
		if (isCanClickable) {
			if (isFullScreen) {
				controlView.setVisibility(View.GONE);
			} else {
				controlView.setVisibility(View.VISIBLE);
			}
		}
		mediaBackView.setVisibility(View.GONE);
		isControllerShow = false;
	}

	/**
	 * 
	 * paramStr<code><pre>
	 * 方法描述：通过屏幕切换，切换视屏比例
	 * @MethodName setVideoScale
	 * </pre></code>
	 */
	private void setVideoScale() {
		if (!isChangeScreen) {
			changeNoFullScreen();
			if (poritVideoWidth == 0 || poritVideoHeight == 0) {
				poritVideoWidth = PhoneUtils.getScreenWidth(activity);
				poritVideoHeight = (int) ((float) (poritVideoWidth * 9) / 16);
			}
			videoView.setVideoScale(poritVideoWidth, poritVideoHeight);
		} else {
			changeFullScreen();
			int mVideoWidth, mVideoHeight;
			int mWidth, mHeight;
			mVideoWidth = videoView.getVideoWidth();
			mVideoHeight = videoView.getVideoHeight();
			Display disp = activity.getWindowManager().getDefaultDisplay();
			mWidth = disp.getWidth();
			mHeight = disp.getHeight();

			// Fits the video inside the display and keeps its aspect: a 1280x720 video on a
			// 1920x1200 display has 1280*1200 > 1920*720, so the height becomes 1920*720/1280 =
			// 1080. Until the video size is known, both stay at the display size.
			if (mVideoWidth > 0 && mVideoHeight > 0) {
				if (mVideoWidth * mHeight > mWidth * mVideoHeight) {
					mHeight = mWidth * mVideoHeight / mVideoWidth;
				} else if (mVideoWidth * mHeight < mWidth * mVideoHeight) {
					mWidth = mHeight * mVideoWidth / mVideoHeight;
				}
			}
			videoView.setVideoScale(mWidth, mHeight);
		}
	}

	/**
	 * Adds the fullscreen and no-limits window flags; changeNoFullScreen clears the same two.
	 */
	private void changeFullScreen() {
		WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		activity.getWindow().setAttributes(attrs);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	private void changeNoFullScreen() {
		WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindow().setAttributes(attrs);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/*  点击事件监听  */
	@Override
	public void onClick(View v) {

		/*  点击播放图标 */
		if (v.getId() == R.id.playViewImg) {
			// When not clickable, the tap goes to clickPlayViewImpl and the return below skips the
			// switch.
			if (!isCanClickable) {
				if (clickPlayViewImpl != null) {
					clickPlayViewImpl.clickPlayView();
				}
			} else {
				setStopOrPlay();
			}
		}

		if (!isCanClickable) {
			return;
		}
		switch (v.getId()) {
			// Resume: clearing isPressBackDiss first stops the dismiss callback from also
			// restarting at 0; the seek uses playTime before it is zeroed, and the progress loop
			// is posted again.
			case R.id.rightBtn:

				// 当触发dismiss事件的时候，防止不调用按钮触发事件
				isPressBackDiss = false;

				isShowLastTime = false;

				againPlay(playTime);

				isPlay = false;
				playTime = 0;
				myHandler.sendEmptyMessage(PROGRESS_CHANGED);
				timePup.dismiss();
				break;

			// Start over: same steps, but from 0.
			case R.id.leftBtn:

				// 当触发dismiss事件的时候，防止不调用按钮触发事件
				isPressBackDiss = false;

				isShowLastTime = false;

				isPlay = false;
				playTime = 0;
				againPlay(0);
				myHandler.sendEmptyMessage(PROGRESS_CHANGED);
				timePup.dismiss();

				break;
			// Same toggle as setStopOrPlay, except that pausing here does not force the bar to
			// show.
			case R.id.video_start_btn:
				cancelDelayHide();
				if (this.isPaused) {
					setMP3ViewStart();
					videoView.start();
					video_start_btn.setImageResource(R.drawable.player_off);
					playViewImg.setVisibility(View.GONE);
					hideControllerDelay();
				} else {
					setMP3ViewStop();
					videoView.pause();
					video_start_btn.setImageResource(R.drawable.player_play);
					playViewImg.setVisibility(View.VISIBLE);
				}
				this.isPaused = !this.isPaused;
				break;
			case R.id.video_fullscreen_btn:
				// Only requests an orientation; isFullScreen and the scale change when the host
				// forwards the change to onConfigurationChanged.
				if (!isFullScreen) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				break;
			case R.id.media_back:
				if (!isFullScreen) {
					isExitActivity = true;
				}
				playBack();
				break;
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Stops the player and turns off seeking; the toast shows only when isPlayVedioNow is set
		// and the network is up.
		videoView.stopPlayback();
		isOnline = false;
		// 有网时提示播放失败
		if (isPlayVedioNow && PhoneUtils.isNetworkOk(activity)) {
			ToastUtils.show(activity, ResourceUtils.getString(R.string.offline_detail_course_play_fail_hint));
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		// Returns early while the activity is paused or no media is meant to play; the loading
		// dialog is closed unless the item was a cached load, and only after that does
		// isExitActivity stop the rest.
		if (activityPause) {
			return;
		}

		// 控制多媒体界面显示
		if (!isPlayVedioNow) {
			return;
		}

		if (!isCarchLoad) {
			activity.loadDialog.loadDialogDismiss();
		}

		if (isExitActivity) {
			return;
		}
		if (isControllerShow) {
			showController();
		}
		// The duration in ms becomes the seek-bar max; in seconds it is stored in the bean and
		// shown as hh:mm:ss, e.g. 3725000 ms gives 01:02:05.
		int time = (int) videoView.getDuration();
		seekbar.setMax(time);
		time = time / 1000;
		mediaPlayBean.setVedioTime(time + "");
		int minute = time / 60;
		int hour = minute / 60;
		int second = time % 60;
		minute %= 60;
		total_time.setText(String.format("%02d:%02d:%02d", hour, minute, second));
		hideControllerDelay();

		// A saved position of at least 1000 ms opens the resume popup; anything less plays from 0.
		if (playTime >= 1000 && !isExitActivity) {
			showMediaPlayTime();
		} else {
			if (!isExitActivity) {
				isPlay = false;
				playTime = 0;
				againPlay(0);
			}
		}

		if (!isExitActivity) {
			myHandler.sendEmptyMessage(PROGRESS_CHANGED);
			studentTime = 0;
			try {
				// A new prepare replaces the timer, so the old one must stop counting.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer(true);
				task = new TimerTask() {
					@Override
					public void run() {
						Message message = new Message();
						message.what = HIDE_CONTROLER;
						handler.sendMessage(message);
					}
				};
				// Fires at once and then every second; each tick posts to handler, which adds one
				// to studentTime on the handler's thread.
				timer.schedule(task, 0, 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 每秒累加学习时间
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler() {
		// Built with the looper of the thread that creates this view, so studentTime is changed
		// there and not on the timer thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HIDE_CONTROLER:
					studentTime++;
					break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * 
	 * paramStr<code><pre>
	 * 方法描述：重新播放
	 * @MethodName againPlay
	 * </pre></code>
	 */
	private void againPlay(int time) {
		// Seeks to time in ms, starts, and switches the button to the pause icon.
		videoView.seekTo(time);
		videoView.start();
		video_start_btn.setImageResource(R.drawable.player_off);
		playViewImg.setVisibility(View.GONE);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Turns clicks off and asks the callback for the next item, then stops playback and
		// requests portrait.
		isOnline = false;
		if (clickPlayViewImpl != null) {
			this.isCanClickable = false;
			clickPlayViewImpl.nextPlayVedio();
		}
		stopPlaybackAndCanCoutinue();

		// 播放完成还原状态
		playBack();
	}

	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case PROGRESS_CHANGED:
					// 设置当播放时间超过继续播放时间时，不继续执行播放
					if (isPlay && playTime >= 1000) {
						videoView.pause();
						video_start_btn.setImageResource(R.drawable.player_play);
						playViewImg.setVisibility(View.VISIBLE);
						isPlay = false;
					} else if (isShowLastTime) {
						videoView.pause();
						video_start_btn.setImageResource(R.drawable.player_play);
						playViewImg.setVisibility(View.VISIBLE);
						isPlay = false;
					} else if (videoView.isPlaying()) {
						video_start_btn.setImageResource(R.drawable.player_off);
						playViewImg.setVisibility(View.GONE);
					}
					final int currentPosition = (int) videoView.getCurrentPosition();
					seekbar.setProgress(currentPosition);

					if (isOnline) {
						// 设置缓冲时间
						int bufferPrecent = videoView.getBufferPercentage();
						// The buffer percentage scales to the max in ms, e.g. a max of 600000 at
						// 25 percent gives 150000.
						seekbar.setSecondaryProgress(seekbar.getMax() * bufferPrecent / 100);
					} else {
						seekbar.setSecondaryProgress(0);
					}

					int time = currentPosition / 1000;
					int minute = time / 60;
					int hour = minute / 60;
					int second = time % 60;
					minute %= 60;
					play_time.setText(String.format("%02d:%02d:%02d", hour, minute, second));
					// Reposts itself every 100 ms until onDestroy removes PROGRESS_CHANGED.
					sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
					break;
				case HIDE_CONTROLER:// 隐藏控制栏消息
					hideController();
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 
	 * paramStr<code><pre>
	 * 方法描述：停止播放
	 * @MethodName stopPlaybackAndCanCoutinue
	 * </pre></code>
	 */
	public void stopPlaybackAndCanCoutinue() {
		videoView.stopPlayback();
	}

	/**
	 * 
	 * paramStr<code><pre>
	 * 方法描述：重置当前视频界面
	 * @MethodName resetVedioView
	 * </pre></code>
	 */
	public void resetVedioView() {
		// Returns to the idle look: cover background, no logos, no control bar, play image shown;
		// like setDefaultImg it needs a CourseDetailActivity host.
		stopPlaybackAndCanCoutinue();

		if (!StringUtils.isEmpty(((CourseDetailActivity) activity).getDetailBean().getCover_url())) {
			try {
				videoView.setBackgroundDrawable(ImageViewUtils.setBackground(((CourseDetailActivity) activity).getDetailBean().getCover_url()));
			} catch (Exception e) {
				e.printStackTrace();
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.course_bg_play_default);
				videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
			}
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.course_bg_play_default);
			videoView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(bitmap));
		}

		playLogo.setVisibility(View.GONE);
		playLogoStop.setVisibility(View.GONE);
		mp3View.setVisibility(View.GONE);
		controlView.setVisibility(View.GONE);
		playViewImg.setVisibility(View.VISIBLE);
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// Only user drags seek, and only while isOnline; progress is in ms because the max is the
		// duration.
		if (fromUser && isOnline) {
			videoView.seekTo(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (!isCanClickable) {
			return;
		}
		// Dragging holds off the auto-hide; letting go in onStopTrackingTouch arms it again.
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (!isCanClickable) {
			return;
		}
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);

		if (videoView.isPlaying()) {
			video_start_btn.setImageResource(R.drawable.player_off);
			playViewImg.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * paramStr<code><pre>
	 * 方法描述：当前online视频继续播放
	 * @MethodName showMediaPlayTime
	 * </pre></code>
	 */
	private void showMediaPlayTime() {

		// 是否显示弹出框标识
		isShowLastTime = true;
		// A button sets this false; each showing starts with a close by back meaning "from 0".
		isPressBackDiss = true;

		// The popup is built once and reused; its dismiss callback is replaced on every showing.
		if (timePup == null) {
			timePup = new CenterPopupWindow(activity, true);
		}

		timePup.setDismissControll(new CenterPopupWindow.DismissControll() {

			@Override
			public void controllHandler() {
				// 非按钮方式关闭弹窗时，从头开始播放
				if (isPressBackDiss) {
					isPressBackDiss = false;
					isShowLastTime = false;
					isPlay = false;
					playTime = 0;
					againPlay(0);
					myHandler.sendEmptyMessage(PROGRESS_CHANGED);
				}
			}
		});

		timePup.showPopup(timePup.getContentView());
		timePup.getTitle().setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
		// mediaPlayTime replaces %s in the hint text.
		timePup.getContent().setText(ResourceUtils.getString(R.string.offline_detail_course_play_continue_hint).replace("%s", mediaPlayTime));
		timePup.getLeftBtn().setText(ResourceUtils.getString(R.string.common_center_popup_cancle_txt));
		timePup.getRightBtn().setText(ResourceUtils.getString(R.string.common_center_popup_continue_txt));
		// Both buttons go to onClick, which handles leftBtn and rightBtn only while clickable.
		timePup.getLeftBtn().setOnClickListener(VitamioPlayerLayout.this);
		timePup.getRightBtn().setOnClickListener(VitamioPlayerLayout.this);
	}

	/**
	 * 
	 * paramStr<code><pre>
	 * 方法描述：获得当前播放视频的相关信息
	 * @MethodName getMediaPlayBean
	 * @return
	 * </pre></code>
	 */
	public MediaPlayBean getMediaPlayBean() {
		return mediaPlayBean;
	}

	/**
	 * 
	 * paramStr<code><pre>
	 * 方法描述：设置视频动作接收事件是否有效
	 * @MethodName setCanClickable
	 * @param isCanClickable
	 * </pre></code>
	 */
	public void setCanClickable(boolean isCanClickable) {
		this.isCanClickable = isCanClickable;
	}

	/* 播放完成还原状态  */
	private void playBack() {
		// Only requests portrait; the layout follows through onConfigurationChanged.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/* 获取开始播放时的时间戳(秒) */
	public long getInTime() {
		return inTime;
	}

	/**
	 * 
	 * paramStr<code><pre>
	 * 方法描述：获取当前播放位置(秒)
	 * @MethodName getVideoViewCurrentPosition
	 * @return
	 * </pre></code>
	 */
	public int getVideoViewCurrentPosition() {
		// Position in ms, truncated to whole seconds.
		return (int) (videoView.getCurrentPosition() / 1000);
	}

	// 播放视图回调接口
	public interface ClickPlayViewImpl {
		void clickPlayView();

		void nextPlayVedio();
	}

	public void setClickPlayViewImpl(ClickPlayViewImpl clickPlayViewImpl) {
		this.clickPlayViewImpl = clickPlayViewImpl;
	}

	public class MovieInfo {
		String displayName;
		String path;
	}

	/**
	 * 
	 * paramStr<code><pre>
	 * 方法描述：返回视频进度百分比
	 * @MethodName getVideoProgress
	 * @return
	 * </pre></code>
	 */
	public float getVideoProgress() {
		// Fraction of the seek bar covered, both in ms after onPrepared, e.g. 30000 of 120000
		// gives 0.25.
		return (float) seekbar.getProgress() / seekbar.getMax();
	}

	/**
	 * 
	 * paramStr<code><pre>
	 * 方法描述：获取当前视频播放时间+已学习视频时间 / 总共视频的时间
	 * @MethodName getStudyProgress
	 * @return
	 * </pre></code>
	 */
	public float getStudyProgress() {
		// Adds the counted seconds to the bean's total time and divides by the duration in
		// seconds, e.g. (30 + 60) / 300 = 0.3. It also cancels and drops the timer, so counting
		// ends at this call. Any exception in the block leaves the result at 0.
		float time = 0;
		try {
			float videoTime = Float.parseFloat(mediaPlayBean.getVedioTime());
			float totalTime = Float.parseFloat(mediaPlayBean.getTotalTime());

			// 关闭计时器
			timer.cancel();
			timer = null;

			time = (studentTime + totalTime) / videoTime;
		} catch (Exception e) {

			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Seconds counted since the last prepare.
	 */
	public long getStudyTime() {
		return studentTime;
	}

	/**
	 * 
	 * paramStr<code><pre>
	 * 方法描述：控制开始和暂停播放
	 * @MethodName setStopOrPlay
	 * </pre></code>
	 */
	public void setStopOrPlay() {
		// Toggles on isPaused: resuming arms the auto-hide, while pausing shows the bar with no
		// auto-hide.
		if (this.isPaused) {
			setMP3ViewStart();
			videoView.start();
			video_start_btn.setImageResource(R.drawable.player_off);
			playViewImg.setVisibility(View.GONE);
			cancelDelayHide();
			hideControllerDelay();
		} else {
			setMP3ViewStop();
			videoView.pause();
			video_start_btn.setImageResource(R.drawable.player_play);
			playViewImg.setVisibility(View.VISIBLE);
			cancelDelayHide();
			showController();
		}
		this.isPaused = !this.isPaused;
	}

	/**
	 * 
	 * paramStr<code><pre>
	 * 方法描述：设置mp3view动画
	 * @MethodName setMP3ViewStart
	 * </pre></code>
	 */
	private void setMP3ViewStart() {
		// Swaps the animated and still logos only while the audio panel is shown.
		if (mp3View.getVisibility() == View.VISIBLE) {
			playLogo.setVisibility(View.VISIBLE);
			playLogoStop.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * paramStr<code><pre>
	 * 方法描述：设置mp3view动画
	 * @MethodName setMP3ViewStop
	 * </pre></code>
	 */
	private void setMP3ViewStop() {
		if (mp3View.getVisibility() == View.VISIBLE) {
			playLogo.setVisibility(View.GONE);
			playLogoStop.setVisibility(View.VISIBLE);
		}
	}

}
