/*
 * Plays an offline audio or video file in a Vitamio VideoView with its own controls. initEvent
 * sets the source and starts a one-second tick. When the player is ready, onPrepared reads the
 * duration, resumes from suspenddata and starts playback. While playing, each tick adds a second
 * of studyTime and copies the current position into position, the seekbar and the time text
 * through showPosition; seeks, completion and back use showPosition too. setPlaying keeps the play
 * button and the animated logos in step with the player state. Pause and back pause playback, and
 * onDestroy removes the tick and stops the player.
 */
package com.zxy.mlds.common.base.model.media.vitamio;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.model.media.VideoActivity;
import com.zxy.mlds.common.utils.TimeUtil;
import com.zxy.mlds.common.utils.ToastUtils;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

/**
 * 离线音视频播放，用自己的VideoView播放(VitamioPlayerLayout只能放在课程详情中)
 */
public class VitamioPlayerActivity extends VideoActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener {

	private VideoView videoView;
	private View playViewImg;
	private ImageButton startBtn;
	private SeekBar seekbar;
	private TextView playTime;
	private GifView playLogo;
	private GifView playLogoStop;
	/**
	 * Main-thread handler on which the tick repeats until onDestroy removes it.
	 */
	private final Handler handler = new Handler();

	/** 每秒记录播放位置，播放中累加学习时间 */
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// The tick keeps running while paused but counts only playing seconds, so study time
			// resumes counting when play restarts.
			if (videoView.isPlaying()) {
				studyTime++;
				showPosition((int) videoView.getCurrentPosition());
			}
			// Reposted on every run, so the loop lasts until onDestroy removes it.
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public int getLayout() {
		return R.layout.media_palyview_mp4_new;
	}

	@Override
	protected void initView() {
		// Created in code and inserted at index 0 of the content frame, below the layout's
		// controls, filling the screen.
		videoView = new VideoView(this);
		((ViewGroup) findViewById(android.R.id.content)).addView(videoView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		playViewImg = findViewById(R.id.playViewImg);
		startBtn = (ImageButton) findViewById(R.id.video_start_btn);
		seekbar = (SeekBar) findViewById(R.id.seekbar);
		playTime = (TextView) findViewById(R.id.play_time);
		playLogo = (GifView) findViewById(R.id.playLogo);
		playLogoStop = (GifView) findViewById(R.id.playLogoStop);
		findViewById(R.id.controlView).setVisibility(View.VISIBLE);
		findViewById(R.id.mediaBackView).setVisibility(View.VISIBLE);
		findViewById(R.id.video_fullscreen_btn).setOnClickListener(this);
		playViewImg.setOnClickListener(this);
		startBtn.setOnClickListener(this);
		seekbar.setOnSeekBarChangeListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
	}

	@Override
	protected void initEvent() {
		// Audio mode shows the mp3 panel with its animated logos and hides the fullscreen button.
		if (VitamioPlayerLayout.MP3TYPE.equals(mediaPlayBean.getUrlType())) {
			findViewById(R.id.mp3View).setVisibility(View.VISIBLE);
			findViewById(R.id.video_fullscreen_btn).setVisibility(View.INVISIBLE);
			playLogo.setGifImage(R.drawable.mp3logo_play);
			playLogoStop.setGifImage(R.drawable.mp3logo_stop);
		}
		videoView.setVideoURI(Uri.parse(mediaPlayBean.getMideaUrl()));
		handler.post(tick);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// In milliseconds; the seekbar max uses the same unit, so seekbar progress equals
		// position.
		duration = (int) videoView.getDuration();
		seekbar.setMax(duration);
		// Stored in whole seconds; for example 125600 ms gives "125".
		mediaPlayBean.setVedioTime(duration / 1000 + "");
		((TextView) findViewById(R.id.total_time)).setText(TimeUtil.switchTime(String.valueOf(duration)));
		// 从上次的位置(秒)继续播放
		try {
			// suspenddata holds seconds, so "42.5" resumes at 42500 ms. A null or unparseable
			// value throws here, and playback then starts from the beginning.
			int resume = (int) (Float.parseFloat(mediaPlayBean.getSuspenddata()) * 1000);
			videoView.seekTo(resume);
			showPosition(resume);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setPlaying(true);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Moves position to the end, so getProgress reports 1.
		showPosition(duration);
		setPlaying(false);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		ToastUtils.show(this, preStr(R.string.offline_detail_course_play_fail_hint));
		// Returning true tells the player the error has been handled.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.playViewImg:
			case R.id.video_start_btn:
				setPlaying(!videoView.isPlaying());
				break;
			case R.id.video_fullscreen_btn:
				// Switches to the other orientation, judged from the current configuration.
				setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
						? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			default:
				super.onClick(v);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags seek. showPosition also triggers this listener, and fromUser keeps that
		// update from seeking again.
		if (fromUser) {
			videoView.seekTo(progress);
			showPosition(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onBackPressed() {
		// Records the final position before pausing, so playBack, called by the base class,
		// reports it.
		if (videoView.isPlaying()) {
			showPosition((int) videoView.getCurrentPosition());
		}
		setPlaying(false);
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		// Playback does not restart when the screen returns until the user presses play.
		setPlaying(false);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(tick);
		videoView.stopPlayback();
		super.onDestroy();
	}

	private void setPlaying(boolean playing) {
		if (playing) {
			videoView.start();
		} else {
			videoView.pause();
		}
		startBtn.setImageResource(playing ? R.drawable.player_off : R.drawable.player_play);
		playViewImg.setVisibility(playing ? View.GONE : View.VISIBLE);
		playLogo.setVisibility(playing ? View.VISIBLE : View.GONE);
		playLogoStop.setVisibility(playing ? View.GONE : View.VISIBLE);
	}

	/**
	 * The one place that updates position, so getProgress and getVideoViewCurrentPosition follow
	 * what the seekbar shows.
	 */
	private void showPosition(int ms) {
		position = ms;
		seekbar.setProgress(ms);
		playTime.setText(TimeUtil.switchTime(String.valueOf(ms)));
	}
}
