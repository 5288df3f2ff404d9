package com.zxy.mlds.common.myview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

public class HiddenKeyBookLayout extends RelativeLayout {

	private InputListener inputListener;

	public HiddenKeyBookLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(InputListener inputListener) {
		this.inputListener = inputListener;
	}

	// A touch that reaches the layout itself (not a child) closes the soft keyboard first.
	public void setOnTouchListener(final MyOnTouchListener listener) {
		super.setOnTouchListener((v, event) -> {
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getWindowToken(), 0);
			return listener.onTouch(v, event);
		});
	}

	// With adjustResize the layout grows when the keyboard hides and shrinks when it shows.
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (inputListener != null && oldh != 0 && w == oldw && h != oldh)
			inputListener.OnInputListener(h > oldh);
	}

	public interface InputListener {
		void OnInputListener(boolean isHideInput);
	}

	public interface MyOnTouchListener extends View.OnTouchListener {
	}
}
