/*
 * Vertical list of recommend rows, rebuilt from scratch on each setView call. Each row holds its
 * index as its tag, so a tap maps back to its bean. Subclasses supply the header view id, the
 * placeholder image, how to save requested data and what opening an item does. The list and its
 * header hide together when the list is empty.
 */
package com.zxy.mlds.business.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.business.main.bean.RecommendBean;
import com.zxy.mlds.business.main.controller.HomeController;
import com.zxy.mlds.common.utils.ImageLoaderHelper;

import java.util.List;

public abstract class RecommendListView<T extends RecommendBean> extends LinearLayout implements View.OnClickListener {

	protected MainActivity activity;
	protected HomeController controller;
	private List<T> dataList;

	public RecommendListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// setView looks up the header through activity, so the view must be placed inside
		// MainActivity.
		if (context instanceof MainActivity) {
			activity = (MainActivity) context;
		}
	}

	public void setHomeController(HomeController controller) {
		this.controller = controller;
	}

	public void setView(List<T> dataList, boolean isRequestData) {
		if (dataList == null) {
			return;
		}
		this.dataList = dataList;
		removeAllViews();
		for (int i = 0; i < dataList.size(); i++) {
			View item = LayoutInflater.from(getContext()).inflate(R.layout.main_item_recomd, this, false);
			((TextView) item.findViewById(R.id.item_title)).setText(dataList.get(i).getName());
			ZXYApplication.imageLoader.displayImage(dataList.get(i).getCover(), (ImageView) item.findViewById(R.id.item_image),
					ImageLoaderHelper.configDisplay(0, getDefaultImage(), getDefaultImage()));
			item.setTag(i);
			item.setOnClickListener(this);
			addView(item);
		}
		int visibility = dataList.isEmpty() ? GONE : VISIBLE;
		setVisibility(visibility);
		View title = activity.findViewById(getTitleId());
		title.setVisibility(visibility);
		// The header's more button is made invisible in every case, keeping its space in the
		// layout.
		title.findViewById(R.id.moreBtn).setVisibility(INVISIBLE);
		// Callers pass false to show a list without saving it again.
		if (isRequestData) {
			saveData(dataList);
		}
	}

	@Override
	public void onClick(View v) {
		// Indexes the list from the last setView call, which lines up with the rows because both
		// are replaced together.
		openItem(dataList.get((Integer) v.getTag()));
	}

	protected abstract int getTitleId();

	protected abstract int getDefaultImage();

	protected abstract void saveData(List<T> dataList);

	protected abstract void openItem(T bean);
}
