// Stand-in for GifView (com.ant.liao): a View that draws the image it is given.
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {
	private Drawable image;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the resource as a still image, unlike the library's GifView, which animates the GIF's
	 * frames.
	 */
	public void setGifImage(int resId) {
		image = getContext().getDrawable(resId);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int w = image == null ? 0 : Math.max(image.getIntrinsicWidth(), 0);
		int h = image == null ? 0 : Math.max(image.getIntrinsicHeight(), 0);
		setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthSpec), resolveSize(h + getPaddingTop() + getPaddingBottom(), heightSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image != null) {
			image.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
			image.draw(canvas);
		}
	}
}
