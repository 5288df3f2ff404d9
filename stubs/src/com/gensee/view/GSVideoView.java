// Stand-in for the Gensee SDK: the view a Player shows its live video in (no stream arrives, so it stays blank).
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoView extends View {
	public GSVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
