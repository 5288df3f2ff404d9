/*
 * Base for full-screen pull-to-refresh lists. A subclass calls initList from its own setup with an
 * adapter, a bean class, a URL path, parameters and a name. initList wires the shared list and the
 * adapter into a SimpleFragmentDao and builds the list view. Taps go through onItemClick to the
 * subclass's openItem, and getRecommendAdapter supplies a row layout for recommend items.
 */
package com.zxy.mlds.business.main.view;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.bean.RecommendBean;
import com.zxy.mlds.common.base.activity.SimpleActivity;
import com.zxy.mlds.common.base.adapter.SimpleListAdapter;
import com.zxy.mlds.common.base.controller.SimpleFragmentController;
import com.zxy.mlds.common.base.dao.SimpleFragmentDao;
import com.zxy.mlds.common.base.view.listview.BasePullToRefreshListView;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MainListActivity extends SimpleActivity implements AdapterView.OnItemClickListener {

	/**
	 * The same list instance is passed to both the dao and the adapters built on it, so both work
	 * on one set of items.
	 */
	protected List<Object> list = new ArrayList<Object>();
	protected SimpleFragmentDao dao = new SimpleFragmentDao();
	protected BasePullToRefreshListView listView;

	@Override
	public int getLayout() {
		return R.layout.main_activity_list;
	}

	@Override
	protected void initView() {
		findViewById(R.id.common_activity_backImage).setOnClickListener(this);
	}

	@Override
	public SimpleControllerImpl getController() {
		return null;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.common_activity_backImage) {
			ActivityUtils.finishActivity(this);
		}
	}

	protected void setTitleText(String title) {
		((TextView) findViewById(R.id.common_activity_title_textview)).setText(title);
	}

	/**
	 * listView stays null until this runs, so a subclass must call initList before calling
	 * anything on listView.
	 */
	protected void initList(SimpleListAdapter adapter, Class<?> jsonBean, String url, Map<String, Object> params, String name) {
		dao.setList(list);
		dao.setAdapter(adapter);
		dao.setBaseView(getWindow().getDecorView());
		dao.setJsonBean(jsonBean);
		dao.setRequestUrl(RequestTask.getUrl(url));
		dao.setParams(params);
		listView = new BasePullToRefreshListView(this, new SimpleFragmentController(dao), Mode.BOTH, Color.WHITE, name);
		listView.getListView().setOnItemClickListener(this);
	}

	protected SimpleListAdapter getRecommendAdapter() {
		return new SimpleListAdapter(this, list) {

			@Override
			public int getLayout() {
				return R.layout.main_item_recomd;
			}

			@Override
			public void initEvent(Object item) {
				RecommendBean bean = (RecommendBean) item;
				// Any type other than "doc" gets the course placeholder image and the course
				// label.
				boolean isDoc = "doc".equals(bean.getType());
				ImageLoadDefault(R.id.item_image, isDoc ? R.drawable.default_doc : R.drawable.default_course, bean.getCover());
				TitleTest(bean.getName());
				ContentTest(preStr(isDoc ? R.string.main_type_doc : R.string.main_type_course));
			}
		};
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item != null) {
			openItem(item);
		}
	}

	protected abstract void openItem(Object item);
}
