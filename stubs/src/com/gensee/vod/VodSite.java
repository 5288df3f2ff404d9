// Stand-in for the Gensee SDK: VodSite's start-up call (no on-demand service is reached).
package com.gensee.vod;

import android.content.Context;

public class VodSite {
	public static void init(Context context, Object onTaskRet) {
	}
}
