/*
 * Row adapter where subclasses give a layout and fill each row in initEvent through helpers that
 * look up views in the row being built. getView reuses or inflates the row, stores it in itemView,
 * and only then calls initEvent, so the helpers are valid only during that call.
 */
package com.zxy.mlds.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.common.utils.ImageLoaderHelper;

import java.util.List;

public abstract class SimpleListAdapter extends ListAdapter {

	/**
	 * The row currently being bound; each getView sets it before initEvent, and every lookup
	 * helper reads from it.
	 */
	private View itemView;

	public SimpleListAdapter(Context context, List<?> list) {
		super(context, list);
	}

	public abstract int getLayout();

	public abstract void initEvent(Object item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		itemView = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(getLayout(), parent, false);
		initEvent(list.get(position));
		return itemView;
	}

	protected TextView TextView(int id) {
		return (TextView) itemView.findViewById(id);
	}

	protected RatingBar RatingBar(int id) {
		return (RatingBar) itemView.findViewById(id);
	}

	/**
	 * defaultDrawableId is passed for both drawable arguments of configDisplay.
	 */
	protected void ImageLoadDefault(int imageViewId, int defaultDrawableId, String url) {
		ZXYApplication.imageLoader.displayImage(url, (ImageView) itemView.findViewById(imageViewId),
				ImageLoaderHelper.configDisplay(0, defaultDrawableId, defaultDrawableId));
	}

	protected void TitleTest(String title) {
		TextView(R.id.item_title).setText(title);
	}

	protected void ContentTest(String content) {
		TextView(R.id.item_content).setText(content);
	}
}
