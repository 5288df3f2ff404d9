/*
 * Document variant of RecommendListView. It binds the document title header and the document
 * placeholder image, and saves requested lists through HomeController's document store. Tapping a
 * document goes straight to its detail screen.
 */
package com.zxy.mlds.business.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.bean.RecommendDocBean;
import com.zxy.mlds.business.main.controller.RecommendOpenController;

import java.util.List;

public class RecommendDocView extends RecommendListView<RecommendDocBean> {

	public RecommendDocView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getTitleId() {
		return R.id.recommendDocTitle;
	}

	@Override
	protected int getDefaultImage() {
		return R.drawable.default_doc;
	}

	@Override
	protected void saveData(List<RecommendDocBean> dataList) {
		// controller must be set through setHomeController before setView is called with
		// isRequestData true.
		controller.saveRecommendDoc(dataList);
	}

	@Override
	protected void openItem(RecommendDocBean bean) {
		RecommendOpenController.openDoc(activity, bean.getMy_id());
	}
}
