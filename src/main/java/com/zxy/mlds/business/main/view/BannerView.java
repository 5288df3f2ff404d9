/*
 * Pager that shows one center-cropped image per banner and moves forward every 4000 ms, wrapping
 * from the last page back to the first. setView saves the list through HomeController, builds the
 * pages and restarts the timer. run reschedules itself, and detaching from the window stops it.
 */
package com.zxy.mlds.business.main.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.business.main.bean.BannerBean;
import com.zxy.mlds.business.main.controller.HomeController;
import com.zxy.mlds.common.base.adapter.SimplePagerAdapter;
import com.zxy.mlds.common.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends ViewPager implements Runnable {

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setView(List<BannerBean> bannerList) {
		if (bannerList == null) {
			return;
		}
		// The cast requires the view's context to be MainActivity; any other context throws
		// ClassCastException.
		new HomeController((MainActivity) getContext()).saveBanners(bannerList);
		List<View> views = new ArrayList<View>();
		for (BannerBean bean : bannerList) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ZXYApplication.imageLoader.displayImage(bean.getCover(), imageView,
					ImageLoaderHelper.configDisplay(0, R.drawable.default_banner, R.drawable.default_banner));
			views.add(imageView);
		}
		setAdapter(new SimplePagerAdapter(views));
		// Removing the pending callback first keeps repeated setView calls from stacking several
		// timers, which would make the pages advance faster.
		removeCallbacks(this);
		postDelayed(this, 4000);
	}

	@Override
	public void run() {
		if (getAdapter().getCount() > 0) {
			// With 3 pages, item 2 moves to (2+1)%3 = 0, back to the first page.
			setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
		}
		postDelayed(this, 4000);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}
}
