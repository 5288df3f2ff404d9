/*
 * Scroll view that shows every adapter item as a row in a vertical LinearLayout, rebuilding all
 * rows whenever the adapter reports a change. It asks the controller for the first page when a
 * controller is set and for the next page when the user scrolls down to the bottom, with loading
 * and end blocking repeated or pointless requests.
 */
package com.zxy.mlds.common.base.view.scrollview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zxy.mlds.common.base.controller.SimpleFragmentController;

public class ListScrollView extends ScrollView {

	private SimpleFragmentController controller;
	private LinearLayout rows;
	private boolean loading;
	private boolean end;
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Every row is recreated with no view reuse, so the cost grows with the item count.
			rows.removeAllViews();
			for (int i = 0; i < controller.getDao().getAdapter().getCount(); i++)
				rows.addView(controller.getDao().getAdapter().getView(i, null, rows));
		}
	};

	public ListScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
	}

	public void setListCallBack(SimpleFragmentController controller) {
		// Detaches from the previous adapter so its changes stop rebuilding these rows.
		if (this.controller != null)
			this.controller.getDao().getAdapter().unregisterDataSetObserver(observer);
		this.controller = controller;
		controller.getDao().getAdapter().registerDataSetObserver(observer);
		// A ScrollView holds one child; this keeps the row container from being added twice across
		// calls.
		if (getChildCount() == 0)
			addView(rows);
		reshListView();
	}

	public void reshListView() {
		load(true);
	}

	private void load(boolean first) {
		loading = true;
		controller.request(first, count -> {
			loading = false;
			// end is set only when a later page returns 0 rows, and a first-page reload clears it.
			end = count == 0 && !first;
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Fires only while scrolling down with the visible bottom at the rows' bottom; for example
		// a height of 800 at scroll 1200 reaches rows 2000 tall.
		if (!loading && !end && t > oldt && t + getHeight() >= rows.getHeight())
			load(false);
	}
}
