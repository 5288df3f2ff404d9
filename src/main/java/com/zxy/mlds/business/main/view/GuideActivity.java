/*
 * Shows a four-page swipeable introduction. Its start action opens the login screen, sets the
 * first-open flag in PreferencesDB to false and closes the guide.
 */
package com.zxy.mlds.business.main.view;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.activity.BaseActivity;
import com.zxy.mlds.common.base.adapter.SimplePagerAdapter;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.component.db.preferences.PreferencesDB;

import java.util.ArrayList;

/**
 * 引导页
 * 
 * */
public class GuideActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Orientation and the no-title feature are set before super.onCreate and setContentView;
		// requestWindowFeature must precede setContentView.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_guide);
		initView();
	}

	@SuppressLint("InflateParams")
	private void initView() {
		// 导航页
		ArrayList<View> viewList = new ArrayList<View>();
		// Pages are inflated without a parent and handed to SimplePagerAdapter in display order.
		viewList.add(LayoutInflater.from(this).inflate(R.layout.main_activity_guide_page_one, null));
		viewList.add(LayoutInflater.from(this).inflate(R.layout.main_activity_guide_page_two, null));
		viewList.add(LayoutInflater.from(this).inflate(R.layout.main_activity_guide_page_three,
				null));
		viewList
		.add(LayoutInflater.from(this).inflate(R.layout.main_activity_guide_page_four, null));

		((ViewPager) findViewById(R.id.vp_guide)).setAdapter(new SimplePagerAdapter(viewList));

	}

	/**
	 * 开始使用
	 * 
	 * @param view
	 */
	public void beganToExperience(View view) {
		ActivityUtils.startActivity(this, LoginActivity.class);
		// The flag is written after the login screen is started and before the guide finishes.
		PreferencesDB.getInstance().setFirstOppen(false);
		ActivityUtils.finishActivity(this);
	}

}
