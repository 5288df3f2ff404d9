/*
 * Builds the document preview header: it sets a skin background, inflates the title layout and
 * handles taps on the play image. A tap runs its checks in order: permission, then network, then
 * the file type against a resource list, then permission again. Only when all pass does it ask the
 * controller to download the file; otherwise it shows the toast for the first check that failed.
 */
package com.zxy.mlds.business.doc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.common.utils.CPResourceUtil;
import com.zxy.mlds.common.utils.PhoneUtils;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.common.utils.ToastUtils;

public class DetailPlayView extends RelativeLayout {
	private DocDetailActivity activity;

	public DetailPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (context instanceof DocDetailActivity) {
			activity = (DocDetailActivity) context;
			// The background drawable is taken from the skin resources, looked up by name through
			// CPResourceUtil.
			setBackgroundDrawable(ZXYApplication.skinResources
					.getDrawable(CPResourceUtil
							.getDrawableId("course_bg_play_default")));
			LayoutInflater.from(context).inflate(
					R.layout.doc_activity_detail_title, this, true);

			findViewById(R.id.playViewImg).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (activity.getDetailBean().getHas_permission() == 1) {
								lookDocClick();
							} else {
								ToastUtils
										.show(activity,
												ResourceUtils
														.getString(R.string.doc_detail_look_nopermisson_hint));
							}
						}
					});
		}
	}

	/**
	 * 文档播放前的点击事件
	 */
	private void lookDocClick() {
		if (PhoneUtils.isNetworkOk(activity)) {
			if (!isCanLook(activity.getDetailBean().getType())) {
				ToastUtils.show(activity,
						activity.preStr(R.string.doc_detail_head_look_unfit));
			} else {
				if (activity.getDetailBean().getHas_permission() == 1) {
					activity.getController().downloadFile(false);
				} else {
					ToastUtils.show(activity,
							activity.preStr(R.string.doc_detail_head_look_cannot));
				}
			}
		} else {
			ToastUtils.show(activity,
					activity.preStr(R.string.common_network_wrong));
		}
	}

	/**
	 * Matches by substring: the type passes if it contains any entry of doc_detail_type_str. For
	 * example, with an entry "pdf", a type "application/pdf" passes; an empty array lets no type
	 * through.
	 */
	private boolean isCanLook(String type) {
		String[] typeStr = ResourceUtils
				.getStringArray(R.array.doc_detail_type_str);
		boolean canLook = false;
		for (int i = 0; i < typeStr.length; i++) {
			if (type.contains(typeStr[i])) {
				canLook = true;
				break;
			}
		}
		return canLook;
	}
}
