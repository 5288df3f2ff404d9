/*
 * Lists recommended topics from sys/recommendSubjectList, showing each topic's cover, title and
 * description. The TAGNAME extra becomes the list's name. Tapping a row opens TopicDetailsActivity
 * with that TopicBean.
 */
package com.zxy.mlds.business.main.view;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.topic.bean.TopicBean;
import com.zxy.mlds.business.topic.view.TopicDetailsActivity;
import com.zxy.mlds.common.base.adapter.SimpleListAdapter;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.component.http.RequestParams;

public class RecommendMoreActivity extends MainListActivity {

	@Override
	protected void initEvent() {
		setTitleText(preStr(R.string.main_recommend_topic));
		initList(new SimpleListAdapter(this, list) {

			@Override
			public int getLayout() {
				return R.layout.main_item_recomd;
			}

			@Override
			public void initEvent(Object item) {
				TopicBean bean = (TopicBean) item;
				ImageLoadDefault(R.id.item_image, R.drawable.default_spceial, bean.getCover());
				TitleTest(bean.getTitle());
				ContentTest(bean.getDescription());
			}
		}, TopicBean.class, "sys/recommendSubjectList", RequestParams.getCourseParams(), getIntent().getStringExtra("TAGNAME"));
		// Starts the first load; this must follow initList, which creates listView.
		listView.otherLoadRequest();
	}

	@Override
	protected void openItem(Object item) {
		ActivityUtils.startActivity(this, TopicDetailsActivity.class, (TopicBean) item);
	}
}
