/*
 * Extends the skin-aware drawer with a transparent scrim and animates its children as a drawer
 * slides. The first child acts as a background that fades as a drawer opens, and the second child
 * is the content, which is shifted and shrunk to 70% scale. initDrawerLayout must be called after
 * inflation to install this listener, as MainActivity does.
 */
package com.zxy.mlds.business.main.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.zxy.mlds.common.base.model.skin.view.SkinMainDrawerLayout;

/**
 * 
 * Title : MainDrawerLayout.java  <br>
 */
public class MainDrawerLayout extends SkinMainDrawerLayout {
	
	public MainDrawerLayout(Context context) {
		this(context, null);
	}

	public MainDrawerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MainDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// A transparent scrim keeps the content visible while it is scaled and translated.
		setScrimColor(Color.TRANSPARENT);
		viewSkinChange() ;
	}
	
	/**
	 * 初始化菜单
	 */
	public void initDrawerLayout(){
		setDrawerListener(new DrawerLayout.DrawerListener() {

			// Captured once when the listener is created, so the children must already be inflated
			// before initDrawerLayout is called.
			View backGroundBg = MainDrawerLayout.this.getChildAt(0);
			
			@Override
			public void onDrawerStateChanged(int newState) {
			}

			@Override
			public void onDrawerSlide(View view, float slideOffset) {
				View mContent = getChildAt(1);
				View mMenu = view;
				
				// Example: at slideOffset 0.5, scale is 0.5, content scale 0.85, left-menu scale
				// 0.75, and menu and background alpha both 0.5; fully open gives content 0.7 and
				// menu 1.
				float scale = 1 - slideOffset;
				float rightScale = 0.7f + scale * 0.3f;

				// Only a drawer tagged "LEFT" is scaled and faded itself; any other drawer just
				// pushes the content left and scales it about its right edge.
				if (view.getTag().equals("LEFT")) {

					float leftScale = 1 - 0.5f * scale;

					ViewHelper.setScaleX(mMenu, leftScale);
					ViewHelper.setScaleY(mMenu, leftScale);
					ViewHelper.setAlpha(mMenu, 1 - scale);
					ViewHelper.setAlpha(backGroundBg, scale);
					ViewHelper.setTranslationX(mContent,
							mMenu.getMeasuredWidth() *(1-scale));
					// Pivoting on the left edge, vertically centred, makes the content shrink
					// toward the side the menu slides in from.
					ViewHelper.setPivotX(mContent, 0);
					ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
					mContent.invalidate();
					ViewHelper.setScaleX(mContent, rightScale);
					ViewHelper.setScaleY(mContent, rightScale);
				} else {
					ViewHelper.setTranslationX(mContent,-mMenu.getMeasuredWidth() * slideOffset);
					ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
					ViewHelper.setPivotY(mContent,mContent.getMeasuredHeight() / 2);
					mContent.invalidate();
					ViewHelper.setScaleX(mContent, rightScale);
					ViewHelper.setScaleY(mContent, rightScale);
				}
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				backGroundBg.setVisibility(View.GONE);
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				backGroundBg.setVisibility(View.VISIBLE);
				// Re-applies the right-side lock after every close, whichever drawer closed.
				MainDrawerLayout.this.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED ,Gravity.RIGHT);
			}
		});
	}
}
