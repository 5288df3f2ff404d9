/*
 * A header bar, inflated from its own layout, that takes its title from the recomdTitleText XML
 * attribute and passes taps on its "more" button to a listener set later through
 * setRecommendMoreImpl. The click handler reads the field at tap time, so the listener may be set
 * or replaced at any point after inflation.
 */
package com.zxy.mlds.business.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;

public class RecommendTitleView extends RelativeLayout {
	
	
	/**
	 * Receiver of "more" taps; while it is null, taps do nothing.
	 */
	private RecommendMoreImpl recommendMoreImpl;

	public RecommendTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.main_view_recomd_top,
				this, true);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.LayoutAttrs);
		// Without recomdTitleText, the title and "more" button are hidden and no click
		// listener is attached.
		if (typedArray.hasValue(R.styleable.LayoutAttrs_recomdTitleText)) {
			String strText = typedArray
					.getString(R.styleable.LayoutAttrs_recomdTitleText);
			((TextView) findViewById(R.id.recomdTitle)).setText(strText);
			((TextView) findViewById(R.id.moreBtn)).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (recommendMoreImpl != null) {
						recommendMoreImpl.recommendClick();
					}
				}
			});
		} else {
			((TextView) findViewById(R.id.recomdTitle)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.moreBtn)).setVisibility(View.GONE);
		}
		// Recycling hands the attribute array back to the framework, so it has to come after the
		// last read from it.
		typedArray.recycle();
		
	}
	
	/**
	 * Replaces any earlier receiver, so only the most recent one gets taps.
	 */
	public void setRecommendMoreImpl(RecommendMoreImpl recommendMoreImpl) {
		this.recommendMoreImpl = recommendMoreImpl;
	}

	public static interface RecommendMoreImpl {
		public void recommendClick();
	}
	

}
