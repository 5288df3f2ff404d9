/*
 * Progress bookkeeping shared by the audio and video players. Subclasses keep position and
 * duration and count studyTime. This class turns those values into a position fraction and a study
 * fraction and hands itself to the static videoImpl when the player is left.
 */
package com.zxy.mlds.common.base.model.media;

import com.zxy.mlds.common.utils.StringUtils;

/**
 * 音视频播放的进度记录，position、duration单位为毫秒，studyTime为播放的秒数
 */
public abstract class VideoActivity extends MediaBaseActivity {

	public static VideoImpl videoImpl;
	protected int position;
	protected int duration;
	protected long studyTime;

	@Override
	public float getProgress() {
		return duration > 0 ? (float) position / duration : 0;
	}

	public float getStudyProgress() {
		String totalTime = mediaPlayBean.getTotalTime();
		// Seconds studied now plus the earlier totalTime, turned into milliseconds and divided by
		// duration. For example, 30 s now, totalTime "60" and duration 180000 give 90000/180000 =
		// 0.5; the result can exceed 1.
		return duration > 0 ? (studyTime + (StringUtils.isEmpty(totalTime) ? 0 : Float.parseFloat(totalTime))) * 1000 / duration : 0;
	}

	public long getStudyTime() {
		return studyTime;
	}

	public String getVedioTime() {
		return mediaPlayBean.getVedioTime();
	}

	@Override
	public int getVideoViewCurrentPosition() {
		return position / 1000;
	}

	@Override
	protected void playBack() {
		videoImpl.playBack(this);
	}
}
