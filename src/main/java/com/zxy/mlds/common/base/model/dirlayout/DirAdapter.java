package com.zxy.mlds.common.base.model.dirlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;

import java.util.List;

/**
 * Rows of one DirLayout pane, over the caller's list. In "DIR_PARENT" mode rows are grey and the
 * selected one is white like the "DIR_SUB" pane.
 */
public class DirAdapter extends BaseAdapter {

	private Context mContext;
	private List<DirBean> dirBeans;
	private boolean parentMode;
	private ListView listView;
	private int selectItem = -1;

	public DirAdapter(Context context, List<DirBean> dirBeans, String type, ListView listView) {
		this.mContext = context;
		this.dirBeans = dirBeans;
		this.parentMode = "DIR_PARENT".equals(type);
		this.listView = listView;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public int getSelectItem() {
		return selectItem;
	}

	// With true the rows were replaced, so the list also scrolls to the selected row (or the top).
	public void notifyDataSetChanged(boolean reposition) {
		notifyDataSetChanged();
		if (reposition)
			listView.setSelection(Math.max(selectItem, 0));
	}

	@Override
	public int getCount() {
		return dirBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return dirBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.common_dir_item, parent, false));
		DirBean dirBean = dirBeans.get(position);
		row.setText(dirBean.getCount() > 0 ? dirBean.getName() + "（" + dirBean.getCount() + "）" : dirBean.getName());
		row.setBackgroundResource(!parentMode || position == selectItem ? R.color.dir_item_select_bg : R.color.dir_item_bg);
		return row;
	}
}
