/*
 * Detail screen for one topic: a header with cover image, title, description and the three counts,
 * then the topic's items from "subject/detailList". The TopicBean must arrive in the intent under
 * "serializeEntity" before initEvent runs. The list request carries the topic's my_id as
 * subject_id and starts at once. Item taps go through RecommendOpenController.
 */
package com.zxy.mlds.business.topic.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.business.main.bean.RecommendBean;
import com.zxy.mlds.business.main.controller.RecommendOpenController;
import com.zxy.mlds.business.main.view.MainListActivity;
import com.zxy.mlds.business.topic.bean.TopicBean;
import com.zxy.mlds.common.utils.ImageLoaderHelper;
import com.zxy.mlds.component.http.RequestParams;

public class TopicDetailsActivity extends MainListActivity {

	@Override
	public int getLayout() {
		return R.layout.main_activity_topic_detail;
	}

	@Override
	protected void initEvent() {
		TopicBean bean = (TopicBean) getIntent().getSerializableExtra("serializeEntity");
		setTitleText(bean.getTitle());
		ZXYApplication.imageLoader.displayImage(bean.getCover(), (ImageView) findViewById(R.id.topicCover),
				ImageLoaderHelper.configDisplay(0, R.drawable.default_spceial, R.drawable.default_spceial));
		((TextView) findViewById(R.id.topicDesc)).setText(bean.getDescription());
		((TextView) findViewById(R.id.topicCount)).setText(getString(R.string.topic_detail_count, bean.getCourse_count(),
				bean.getDoc_count(), bean.getBrowse_count()));
		initList(getRecommendAdapter(), RecommendBean.class, "subject/detailList",
				RequestParams.getCourseParams("subject_id", bean.getMy_id()), "topic" + bean.getMy_id());
		// Loaded immediately because subject_id is already known; SearchActivity instead waits for
		// a keyword.
		listView.otherLoadRequest();
	}

	@Override
	protected void openItem(Object item) {
		RecommendOpenController.open(this, (RecommendBean) item);
	}
}
