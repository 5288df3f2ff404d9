/*
 * Builds the home screen from a menu grid whose entries come from string-array resources, plus
 * banner, recommended topic, course and document sections. On the first onResume after the view is
 * created, the sections are filled from HomeController's stored lists. Pull-to-refresh requests
 * sys/indexInfo, and recommendHandler parses the reply into a HomeListBean that replaces all four
 * sections. Grid clicks open the message screen or switch to a module fragment through
 * FragmentController, using the clicked position as an index into several parallel resource
 * arrays.
 */
package com.zxy.mlds.business.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zxy.mlds.business.course.view.CourseFragment;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.adapter.HomeGridAdapter;
import com.zxy.mlds.business.main.bean.BannerBean;
import com.zxy.mlds.business.main.bean.HomeListBean;
import com.zxy.mlds.business.main.bean.HomeShowBean;
import com.zxy.mlds.business.main.bean.RecommendCourseBean;
import com.zxy.mlds.business.main.bean.RecommendDocBean;
import com.zxy.mlds.business.main.bean.RecommendTopicBean;
import com.zxy.mlds.business.main.controller.FragmentController;
import com.zxy.mlds.business.main.controller.HomeController;
import com.zxy.mlds.business.message.view.MessageActivity;
import com.zxy.mlds.common.base.activity.BaseFragment;
import com.zxy.mlds.common.myview.popupwindow.OpenOfflinePopWindow;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.common.utils.JsonUtils;
import com.zxy.mlds.common.utils.LogUtils;
import com.zxy.mlds.common.utils.PhoneUtils;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.common.utils.ToastUtils;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;
import com.zxy.mlds.component.receiver.NetWorkReceiverImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: HomeFragment
 * @Description:首页
 */
public class HomeFragment extends BaseFragment implements NetWorkReceiverImpl,
AdapterView.OnItemClickListener {
	/**
	 * Set in onCreateView and cast to MainActivity in initEvent and onItemClick, so the host
	 * activity must be a MainActivity.
	 */
	private Context mContext;// fragment所在activity
	private PullToRefreshScrollView baseView;
	private BannerView bannerView;// 轮播图
	private RecommendTopicView rTopicView;// 推荐专题
	private RecommendCourseView rCourseView;// 推荐课程
	private RecommendDocView rDocView;// 推荐文档
	private HomeController controller;
	/**
	 * False until the first onResume fills the sections from stored data; initEvent resets it
	 * whenever the view is rebuilt.
	 */
	private boolean isLoadCarchData;
	/** 首页模块 **/
	private int modelCount = 0;
	private GridView mGridView;// 菜单
	private HomeGridAdapter adapter;
	/**
	 * These arrays are read by the grid position, so home_item_icons, home_fragment_ClassName and
	 * main_home_fragment_tag need at least as many entries as home_item.
	 */
	private String[] modelTitles;
	private String[] modelImages;
	private String[] fragClassNames;
	private String[] fragmentTag;
	private String[] fragmentTitle;
	private List<HomeShowBean> homeShowBeans;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		baseView = (PullToRefreshScrollView) inflater.inflate(
				R.layout.main_fragment_home, container, false);
		// initEvent uses the views found here, so this order is required.
		initView();
		initEvent();

		return baseView;
	}

	private void initView() {
		baseView.setHorizontalFadingEdgeEnabled(false);
		mGridView = (GridView) baseView.findViewById(R.id.home_gridview);
		bannerView = (BannerView) baseView.findViewById(R.id.home_pager);
		rTopicView = (RecommendTopicView) baseView
				.findViewById(R.id.rTopicView);
		rCourseView = (RecommendCourseView) baseView
				.findViewById(R.id.rCourseView);
		rDocView = (RecommendDocView) baseView.findViewById(R.id.rDocView);
	}

	private void initEvent() {
		controller = new HomeController((MainActivity) mContext);

		rTopicView.setHomeController(controller);
		rCourseView.setHomeController(controller);
		rDocView.setHomeController(controller);
		isLoadCarchData = false;

		fragClassNames = ResourceUtils
				.getStringArray(R.array.home_fragment_ClassName);
		fragmentTag = ResourceUtils
				.getStringArray(R.array.main_home_fragment_tag);
		// Taken from the same home_item array as modelTitles, so grid labels and fragment titles
		// match position for position.
		fragmentTitle = ResourceUtils.getStringArray(R.array.home_item);

		setModelData();

		homeShowBeans = new ArrayList<HomeShowBean>();
		// One bean per home_item entry; a shorter home_item_icons array would throw here.
		for (int i = 0; i < modelCount; i++) {
			HomeShowBean homeShowBean = new HomeShowBean(modelTitles[i],
					modelImages[i]);
			homeShowBeans.add(homeShowBean);
		}
		adapter = new HomeGridAdapter(mContext, homeShowBeans);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(this);
		baseView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// 判断网络，有则刷新无则提示
				if (PhoneUtils.isNetworkOk(mContext)) {
					RequestTask.task(RequestTask
							.getUrl("sys/indexInfo"), RequestParams.get_SYS_INDEXINFO(), recommendHandler);
				} else {
					// Ends the refresh spinner at once when offline, since no reply will arrive to
					// end it.
					baseView.onRefreshComplete();
					ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_network_wrong));
				}
			}
		});
	}

	/**
	 * Handler:首页推荐数据
	 **/
	private Handler recommendHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					HomeListBean homeListBeans = JsonUtils
							.parseToObjectBean((String) msg.obj,
									HomeListBean.class);
					// Any parse failure or a null list inside setHomeListBeans falls to the catch
					// and shows the unknown-error toast.
					setHomeListBeans(homeListBeans);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.show(mContext, ResourceUtils
							.getString(R.string.request_unknown_error));
				}
				// Reached after both success and failure, so the pull indicator always stops.
				baseView.onRefreshComplete();
				break;
			case 4:
			// Both codes are handled the same way: an error toast and the refresh ended.
			case 7:
				ToastUtils.show(mContext, ResourceUtils
						.getString(R.string.request_unknown_error));
				baseView.onRefreshComplete();
				break;
			}
			return true;
		}
	});

	@Override
	public void onResume() {
		// Loads stored data once per view; later updates come only from pull-to-refresh.
		if (!isLoadCarchData) {// 本地数据只加载一次
			isLoadCarchData = true;
			List<BannerBean> bannerList = controller.getBanners();
			// Null lists are skipped here, unlike setHomeListBeans, which passes its lists on
			// unchecked.
			if (bannerList != null) {
				bannerView.setView(bannerList);
			}
			List<RecommendTopicBean> topicBeanList = controller
					.getRecommendTopic();
			if (topicBeanList != null) {
				rTopicView.setView(topicBeanList, false);
			}

			List<RecommendCourseBean> courseBeanList = controller
					.getRecommendCourse();
			if (courseBeanList != null) {
				rCourseView.setView(courseBeanList, false);
			}

			List<RecommendDocBean> docBeanList = controller.getRecommendDoc();
			if (docBeanList != null) {
				rDocView.setView(docBeanList, false);
			}
		}
		super.onResume();
	}

	/**
	 * 设置模块Gridview的显示和文字
	 */
	@SuppressLint("Recycle")
	private void setModelData() {
		// 模块显示
		modelTitles = ResourceUtils.getStringArray(R.array.home_item);
		modelCount = modelTitles.length;
		modelImages = ResourceUtils.getStringArray(R.array.home_item_icons);
	}

	/**
	 * 设置轮播图和推荐专题、课程、文档
	 * 
	 * @param homeListBeans
	 */
	public void setHomeListBeans(HomeListBean homeListBeans) {
		// Replaces every section with the server lists, passing true where the stored-data path in
		// onResume passes false.
		bannerView.setView(homeListBeans.getBannerList());
		rTopicView.setView(homeListBeans.getSpecialList(), true);
		rCourseView.setView(homeListBeans.getCourseList(), true);
		rDocView.setView(homeListBeans.getDocList(), true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// 模块  选择课表跳转
		if (!PhoneUtils.isNetworkOk(mContext)) {// 判断联网
			// When offline, only the entry titled main_menu_course is intercepted; every other
			// entry continues below.
			if (homeShowBeans.get(position).getTitle().equals(ResourceUtils.getString(R.string.main_menu_course))) {
				new OpenOfflinePopWindow(mContext,
						ResourceUtils.getString(R.string.offline_frament_course_goto),// 点击确定进入离线专区课表
						new OpenOfflinePopWindow.OpenOfflineImpl() {
					@Override
					public void continueControl() {
						// The static position is set before switching, so CourseFragment reads 2
						// when it is shown.
						CourseFragment.fragmentPosition = 2;
						createFragment(position);
					}
				});
				// Returning leaves the switch to the popup's confirm callback.
				return;
			}
		}
		// 判断消息
		if (homeShowBeans.get(position).getTitle().equals(ResourceUtils.getString(R.string.main_menu_message))) {
			ActivityUtils.startActivity(mContext, MessageActivity.class);
			// 首页小红点隐藏
			((MainActivity) getActivity()).setHitImageVisibility(View.INVISIBLE);
		} else {
			createFragment(position);
		}
	}

	private void createFragment(int position) {
		// The host activity must implement SwitchFragmentImpl; all three arrays are indexed with
		// the same position.
		FragmentController.getInstance(getActivity(),
				(FragmentController.SwitchFragmentImpl) getActivity())
				.selectModel(fragClassNames[position], fragmentTag[position],
						fragmentTitle[position]);
	}

	/**
	 * @Title: getBannerView
	 * @Description: 获取轮播图
	 */
	public BannerView getBannerView() {
		return bannerView;
	}

	@Override
	public void netWorkConnected() {
		// Network changes are only logged; nothing on screen changes.
		LogUtils.getLogger().i("联网");
	}

	@Override
	public void netWorkDisConnected() {
		LogUtils.getLogger().i("断网");
	}

	@Override
	public String getMobclickAgentName() {
		return "MainScreen";
	}
}
