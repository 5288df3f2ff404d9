/*
 * Fills the document brief tab from the activity's detail bean: title, kind, author, creation
 * time, integral, description, composite average score on a rating bar, and a grid of tags.
 * initEvent runs its setup once, guarded by isLoadData. It looks up the views, attaches a scroll
 * listener that shows or hides the activity's bottom tab bar, then calls showView to bind the
 * data. updateView and onClick have empty bodies.
 */
package com.zxy.mlds.business.doc.view;

import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;

import com.zxy.mlds.business.doc.bean.DocTagBean;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.adapter.SimpleListAdapter;
import com.zxy.mlds.common.base.view.layout.BaseTabView;
import com.zxy.mlds.common.myview.scrollview.UpAndDownScrollView;
import com.zxy.mlds.common.utils.StringUtils;

public class DetailBriefView extends BaseTabView implements View.OnClickListener {

	private DocDetailActivity activity;
	private RatingBar docScore;
	private UpAndDownScrollView scrollView;
	private GridView tabGrid;

	@Override
	public int getLayout() {
		return R.layout.doc_view_detail_info;
	}

	@Override
	public void initEvent() {
		// The isLoadData flag turns repeated initEvent calls into no-ops, so views are looked up
		// and listeners attached only once.
		if (!isLoadData) {
			isLoadData = true;
			// mContext must be a DocDetailActivity; any other context makes this cast throw
			// ClassCastException.
			activity = (DocDetailActivity) mContext;
			docScore = (RatingBar) baseView.findViewById(R.id.star);
			scrollView = (UpAndDownScrollView) baseView
					.findViewById(R.id.scrollView);
			tabGrid = (GridView) baseView.findViewById(R.id.tabGrid);

			scrollView.setHorizontalFadingEdgeEnabled(false);
			scrollView.setScrollListener(new UpAndDownScrollView.ScrollListener() {

				@Override
				public void scrollOritention(int oritention) {
				}

				@Override
				public void scrollOnceOritention(int oritention) {
					// Scrolling down shows the bottom tab bar and scrolling up hides it. Any other value
					// leaves it unchanged.
					if (oritention == UpAndDownScrollView.SCROLL_DOWN) {
						activity.getTabBottomView().setVisibility(View.VISIBLE);
					} else if (oritention == UpAndDownScrollView.SCROLL_UP) {
						activity.getTabBottomView().setVisibility(View.GONE);
					}
				}
			});
			showView();
		}
	}

	@Override
	public void updateView() {

	}

	@Override
	public void onClick(View v) {

	}

	public void showView() {
		tabGrid.setAdapter(new SimpleListAdapter(mContext, activity
				.getDetailBean().getList()) {

			@Override
			public int getLayout() {
				return R.layout.doc_view_detail_info_tag_item;
			}

			@Override
			public void initEvent(Object e) {
				DocTagBean t_bean = (DocTagBean) e;
				// Both branches set the visibility, so each item's state depends only on its own
				// tag name; an empty name hides the label.
				if (StringUtils.isEmpty(t_bean.getName())) {
					TextView(R.id.txtTag).setVisibility(View.GONE);
				} else {
					TextView(R.id.txtTag).setVisibility(View.VISIBLE);
					TextView(R.id.txtTag).setText(t_bean.getName());
				}
			}
		});

		getTextView(R.id.details_title).setText(
				activity.getDetailBean().getName());
		// Each header line is a resource template whose "%s" is replaced literally with a bean
		// value. For example, a template "Dir: %s" with kind "PDF" gives "Dir: PDF"; a template
		// with no "%s" is shown unchanged.
		getTextView(R.id.details_type).setText(
				activity.preStr(R.string.doc_detail_head_dir).replace("%s",
						activity.getDetailBean().getKind()));
		getTextView(R.id.upload_person).setText(
				activity.preStr(R.string.doc_detail_head_author).replace("%s",
						activity.getDetailBean().getCreate_user()));
		getTextView(R.id.time).setText(
				activity.preStr(R.string.doc_detail_head_time).replace("%s",
						activity.getDetailBean().getCreate_time()));
		getTextView(R.id.txtDownScore).setText(
				activity.preStr(R.string.doc_detail_head_score).replace("%s",
						activity.getDetailBean().getIntegral()));
		getTextView(R.id.txtDescription).setText(
				activity.getDetailBean().getDescription());
		docScore.setRating(activity.getDetailBean().getComposite_avg_score());
	}

	/**
	 * 返回评分组建
	 */
	public RatingBar getCourseScore() {
		// Null until initEvent has run once.
		return docScore;
	}

}
