/*
 * Adapter base over a caller-owned list: count and items are read from the list live, so changes
 * to it appear after notifyDataSetChanged; the item id is simply the position.
 */
package com.zxy.mlds.common.base.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListAdapter extends BaseAdapter {

	protected Context mContext;
	protected List<?> list;

	public ListAdapter(Context context, List<?> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
