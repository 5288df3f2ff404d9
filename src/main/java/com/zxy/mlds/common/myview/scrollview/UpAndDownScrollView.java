/*
 * Scroll view that reports vertical scroll direction: each vertical move tells the listener its
 * direction, and a second callback fires only when that direction differs from the previous one.
 */
package com.zxy.mlds.common.myview.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class UpAndDownScrollView extends ScrollView {

	public static final int SCROLL_UP = 16;
	public static final int SCROLL_DOWN = 1;

	private ScrollListener scrollListener;
	/**
	 * Starts at 0, which matches neither constant, so the first move always fires
	 * scrollOnceOritention.
	 */
	private int lastOritention;

	public UpAndDownScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	// The content moving up (finger up) is SCROLL_UP, which hides the bottom bar; SCROLL_DOWN shows it.
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Horizontal-only moves leave t unchanged and report nothing.
		if (scrollListener == null || t == oldt)
			return;
		int oritention = t > oldt ? SCROLL_UP : SCROLL_DOWN;
		scrollListener.scrollOritention(oritention);
		if (oritention != lastOritention) {
			lastOritention = oritention;
			scrollListener.scrollOnceOritention(oritention);
		}
	}

	public interface ScrollListener {
		void scrollOritention(int oritention);

		void scrollOnceOritention(int oritention);
	}
}
