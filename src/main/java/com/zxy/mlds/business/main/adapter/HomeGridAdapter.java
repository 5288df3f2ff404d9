/*
 * Binds home grid tiles. Each HomeShowBean supplies the title text and, by resource name, the icon
 * drawn above it.
 */
package com.zxy.mlds.business.main.adapter;

import android.content.Context;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.bean.HomeShowBean;
import com.zxy.mlds.common.base.adapter.SimpleListAdapter;

import java.util.List;

public class HomeGridAdapter extends SimpleListAdapter {

	public HomeGridAdapter(Context context, List<HomeShowBean> list) {
		super(context, list);
	}

	@Override
	public int getLayout() {
		return R.layout.main_item_home_grid;
	}

	@Override
	public void initEvent(Object item) {
		HomeShowBean bean = (HomeShowBean) item;
		TitleTest(bean.getTitle());
		// getIdentifier turns the image name into a drawable id in this package. An unknown name
		// yields 0, which leaves the tile with no icon.
		TextView(R.id.item_title).setCompoundDrawablesWithIntrinsicBounds(0, mContext.getResources()
				.getIdentifier(bean.getImage(), "drawable", mContext.getPackageName()), 0, 0);
	}
}
