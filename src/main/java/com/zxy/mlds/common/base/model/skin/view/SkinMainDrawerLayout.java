package com.zxy.mlds.common.base.model.skin.view;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.zxy.mlds.common.utils.CPResourceUtil;

public class SkinMainDrawerLayout extends DrawerLayout implements ChangeSkinObservedSubject.SkinObserver {

	public SkinMainDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ChangeSkinObservedSubject.getInstance().attach(this);
	}

	// The drawer's own background shows as the menu opens and the background child fades out. Every
	// skin must provide "main_menu_bg".
	@Override
	public void viewSkinChange() {
		setBackgroundDrawable(ZXYApplication.skinResources.getDrawable(CPResourceUtil.getDrawableId("main_menu_bg")));
	}
}
