// Stand-in for Vitamio: the player type its listeners receive; the playing is done by android.media.MediaPlayer.
package io.vov.vitamio;

public class MediaPlayer {
	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}
}
