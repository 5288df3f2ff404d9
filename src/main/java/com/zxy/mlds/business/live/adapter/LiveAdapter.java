/*
 * Binds each LiveBean row of the live list: the cover image with the default_live placeholder, the
 * name, and the start and end times.
 */
package com.zxy.mlds.business.live.adapter;

import android.content.Context;

import com.zxy.mlds.business.live.bean.LiveBean;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.adapter.SimpleListAdapter;

import java.util.List;

public class LiveAdapter extends SimpleListAdapter {

	public LiveAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public int getLayout() {
		return R.layout.live_item_live;
	}

	@Override
	public void initEvent(Object object) {
		LiveBean bean = (LiveBean) object;
		ImageLoadDefault(R.id.logoImg, R.drawable.default_live, bean.getCover());
		TitleTest(bean.getName());
		// Times are joined as given, so "09:00" and "10:00" show as "09:00 - 10:00", and a null
		// side prints as "null".
		ContentTest(bean.getStart_time() + " - " + bean.getEnd_time());
	}
}
