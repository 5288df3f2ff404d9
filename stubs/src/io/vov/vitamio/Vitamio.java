// Stand-in for Vitamio: initialisation; playback runs on Android's own MediaPlayer, so no codec library is unpacked.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
	public static boolean initialize(Context context) {
		return true;
	}
}
