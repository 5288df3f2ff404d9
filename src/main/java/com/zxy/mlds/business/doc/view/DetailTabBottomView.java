/*
 * Bottom bar of the document detail screen, with discuss, favourite, score and download buttons.
 * It inflates and wires itself only when the host is a DocDetailActivity, and stays hidden until
 * showView. Favourite and score requests go through resultHandler, which runs a success action and
 * then relabels the bar through showView. Any other reply shows an error toast. Labels treat only
 * "1" as set for the favourite and score flags. The download label follows the controller's
 * hasDownloadFile.
 */
package com.zxy.mlds.business.doc.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zxy.mlds.business.doc.bean.DocDetailBean;
import com.zxy.mlds.business.doc.controller.TabBottomController;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.bean.BaseJson;
import com.zxy.mlds.common.utils.ToastUtils;

public class DetailTabBottomView extends LinearLayout implements View.OnClickListener {
	private DocDetailActivity activity;

	public DetailTabBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof DocDetailActivity) {
			activity = (DocDetailActivity) context;
			LayoutInflater.from(context).inflate(R.layout.doc_view_tab_bottom, this, true);
			findViewById(R.id.bottomDis).setOnClickListener(this);
			findViewById(R.id.bottomFavourite).setOnClickListener(this);
			findViewById(R.id.bottomScore).setOnClickListener(this);
			findViewById(R.id.bottomDownload).setOnClickListener(this);
			setVisibility(View.GONE);
		}
	}

	public void showView() {
		setVisibility(View.VISIBLE);
		DocDetailBean bean = activity.getDetailBean();
		text(R.id.bottomFavourite, "1".equals(bean.getIs_favourited()) ? R.string.doc_detail_bottom_favourited
				: R.string.doc_detail_bottom_favourite);
		text(R.id.bottomScore, "1".equals(bean.getIs_scored()) ? R.string.doc_detail_bottom_scored : R.string.doc_detail_bottom_score);
		text(R.id.bottomDownload, activity.getController().hasDownloadFile() ? R.string.doc_detail_bottom_downloaded
				: R.string.doc_detail_bottom_download);
	}

	/**
	 * Text comes through the activity's preStr rather than straight from the resource id.
	 */
	private void text(int id, int resId) {
		((TextView) findViewById(id)).setText(activity.preStr(resId));
	}

	@Override
	public void onClick(View v) {
		final DocDetailBean bean = activity.getDetailBean();
		final TabBottomController controller = activity.getController().getTabBottomController();
		switch (v.getId()) {
		case R.id.bottomDis:
			activity.getInputContentView().showView(DetailInputContentView.COMMOND_CONTENT);
			break;
		case R.id.bottomFavourite:
			// The new state is the opposite of the current flag and is captured, so the success
			// action stores and announces the same value that was sent.
			final String type = "1".equals(bean.getIs_favourited()) ? "0" : "1";
			controller.requestFavourite(bean.getMy_id(), type, resultHandler(controller, () -> {
				bean.setIs_favourited(type);
				ToastUtils.show(activity, activity.preStr(type.equals("1") ? R.string.doc_detail_favourite_success
						: R.string.doc_detail_favourite_cancel));
			}));
			break;
		case R.id.bottomScore:
			// A scored document only gets a toast, and no dialog opens.
			if ("1".equals(bean.getIs_scored())) {
				ToastUtils.show(activity, activity.preStr(R.string.doc_detail_bottom_scored));
				break;
			}
			LinearLayout layout = new LinearLayout(activity);
			layout.setGravity(Gravity.CENTER);
			final RatingBar ratingBar = new RatingBar(activity);
			// Five stars in steps of 1 give whole ratings, and the cast turns 3.0 into 3; an
			// untouched bar sends 0.
			ratingBar.setNumStars(5);
			ratingBar.setStepSize(1);
			layout.addView(ratingBar);
			new AlertDialog.Builder(activity).setTitle(R.string.doc_detail_score_title).setView(layout)
					.setNegativeButton(R.string.common_center_popup_cancle_txt, null)
					.setPositiveButton(R.string.common_center_popup_sure_txt, (dialog, which) ->
							controller.requestSendScore(bean.getMy_id(), (int) ratingBar.getRating(), resultHandler(controller, () -> {
								bean.setIs_scored("1");
								ToastUtils.show(activity, activity.preStr(R.string.doc_detail_score_success));
							}))).show();
			break;
		case R.id.bottomDownload:
			// Passes true to the activity controller's downloadFile; the label changes once
			// showView runs again.
			activity.getController().downloadFile(true);
			break;
		}
	}

	/**
	 * Wraps one request. A reply of 3 whose parsed result is 1 runs success and relabels. Any
	 * other parsed result gives the failure toast. A reply of 7 shows the server's own message,
	 * and 4 or 8 shows a generic request error.
	 */
	private Handler resultHandler(final TabBottomController controller, final Runnable success) {
		return new Handler(msg -> {
			switch (msg.what) {
			case 3:
				if (controller.parseResultParams((String) msg.obj) == 1) {
					success.run();
					showView();
				} else
					ToastUtils.show(activity, activity.preStr(R.string.doc_detail_opt_fail));
				break;
			case 7:
				ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
				break;
			case 4:
			case 8:
				ToastUtils.show(activity, activity.preStr(R.string.common_request_exception));
				break;
			}
			return true;
		});
	}
}
