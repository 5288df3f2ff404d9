// Stand-in for Vitamio: its VideoView, playing through android.widget.VideoView.
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.ViewGroup;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends android.widget.VideoView {
	/**
	 * Listeners get this placeholder, not the player that is playing, unlike Vitamio, whose
	 * VideoView passes its own working MediaPlayer.
	 */
	private final MediaPlayer player = new MediaPlayer();
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MySizeChangeLinstener sizeListener;
	private int videoWidth;
	private int videoHeight;

	public VideoView(Context context) {
		super(context);
		super.setOnPreparedListener(mp -> {
			videoSize(mp.getVideoWidth(), mp.getVideoHeight());
			mp.setOnVideoSizeChangedListener((m, width, height) -> videoSize(width, height));
			if (preparedListener != null) {
				preparedListener.onPrepared(player);
			}
		});
		super.setOnErrorListener((mp, what, extra) -> errorListener != null && errorListener.onError(player, what, extra));
		super.setOnCompletionListener(mp -> {
			if (completionListener != null) {
				completionListener.onCompletion(player);
			}
		});
	}

	private void videoSize(int width, int height) {
		if (width != videoWidth || height != videoHeight) {
			videoWidth = width;
			videoHeight = height;
			if (sizeListener != null) {
				sizeListener.doMyThings();
			}
		}
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		preparedListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		completionListener = l;
	}

	public void setMySizeChangeLinstener(MySizeChangeLinstener l) {
		sizeListener = l;
	}

	public void setVideoScale(int width, int height) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = width;
		lp.height = height;
		setLayoutParams(lp);
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}
}
