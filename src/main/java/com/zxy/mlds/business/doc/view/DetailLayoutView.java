/*
 * Listens for the soft keyboard being hidden and then closes the activity's input view, which
 * saves the draft and shows the bottom tab bar again. The listener is attached only when the
 * context is a DocDetailActivity.
 */
package com.zxy.mlds.business.doc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.zxy.mlds.common.myview.layout.HiddenKeyBookLayout;

@SuppressLint("ClickableViewAccessibility")
public class DetailLayoutView extends HiddenKeyBookLayout {

	private DocDetailActivity activity;
	public DetailLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof DocDetailActivity) {
			activity = (DocDetailActivity) context;
			this.setOnResizeListener(new InputListener() {
				@Override
				public void OnInputListener(boolean isHideInput) {
					if (isHideInput) {
						activity.getInputContentView().closeView();
					}
				}
			});
		}
	}

}
