/*
 * Shows up to four recommended topics as image tiles under a title bar that lives in the hosting
 * MainActivity, and opens a topic's detail screen when its tile is tapped. setView sizes the
 * images for the item count and fills in titles and covers. It then saves the shown items through
 * the HomeController when asked, copies them into TopicBean objects, and finally shows, hides and
 * pads the four tile containers. onClick maps the tapped container back to an index in that copied
 * list, so both methods depend on the same slot order, including the three-item case where the
 * third topic sits in the fourth tile.
 */
package com.zxy.mlds.business.main.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.business.main.bean.RecommendTopicBean;
import com.zxy.mlds.business.main.controller.HomeController;
import com.zxy.mlds.business.topic.bean.TopicBean;
import com.zxy.mlds.business.topic.view.TopicDetailsActivity;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.common.utils.DisplayUtils;
import com.zxy.mlds.common.utils.ImageAdapterUtils;
import com.zxy.mlds.common.utils.ImageLoaderHelper;
import com.zxy.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecommendTopicView extends LinearLayout implements View.OnClickListener {
	/**
	 * Set only when the view is built inside a MainActivity; used to find the title bar, convert
	 * dp values and start activities.
	 */
	private MainActivity activity;
	private RecommendTitleView recommendTopicTitle;
	private RelativeLayout topicOne;
	private RelativeLayout topicTwo;
	private RelativeLayout topicThree;
	private RelativeLayout topicFour;
	private ImageView topicImageOne;
	private ImageView topicImageTwo;
	private ImageView topicImageThree;
	private ImageView topicImageFour;
	private TextView oneTitle;
	private TextView twoTitle;
	private TextView threeTitle;
	private TextView fourTitle;
	/**
	 * Topics behind the tiles, in tile order; onClick reads it by index.
	 */
	private List<TopicBean> topicBeanList;
	/**
	 * Row container that setView shows on every call and hides only for a single topic.
	 */
	private LinearLayout layoutTwo;
	private LinearLayout topicLayout;
	/**
	 * Must be set before setView is called with isRequestData true, since saving goes through it.
	 */
	private HomeController controller;
	/**
	 * The four cover images in slot order, so a loop index picks the image for that slot.
	 */
	private List<ImageView> topicItems;

	public RecommendTopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflation, view lookup and listener setup happen only for a MainActivity context; with
		// any other context every field here stays null.
		if (context instanceof MainActivity) {
			activity = (MainActivity) context;
			LayoutInflater.from(context).inflate(
					R.layout.main_view_recomd_topic, this, true);
			topicOne = (RelativeLayout) findViewById(R.id.topicOne);
			topicTwo = (RelativeLayout) findViewById(R.id.topicTwo);
			topicThree = (RelativeLayout) findViewById(R.id.topicThree);
			topicFour = (RelativeLayout) findViewById(R.id.topicFour);
			topicImageOne = (ImageView) findViewById(R.id.topicImageOne);
			topicImageTwo = (ImageView) findViewById(R.id.topicImageTwo);
			topicImageThree = (ImageView) findViewById(R.id.topicImageThree);
			topicImageFour = (ImageView) findViewById(R.id.topicImageFour);
			oneTitle = (TextView) findViewById(R.id.oneTitle);
			twoTitle = (TextView) findViewById(R.id.twoTitle);
			threeTitle = (TextView) findViewById(R.id.threeTitle);
			fourTitle = (TextView) findViewById(R.id.fourTitle);
			layoutTwo = (LinearLayout) findViewById(R.id.layoutTwo);
			topicLayout = (LinearLayout) findViewById(R.id.topicLayout);
			topicBeanList = new ArrayList<TopicBean>();
			topicItems = new ArrayList<ImageView>();
			topicItems.add(topicImageOne);
			topicItems.add(topicImageTwo);
			topicItems.add(topicImageThree);
			topicItems.add(topicImageFour);
			// One listener serves all four containers, and onClick tells them apart by view id.
			topicOne.setOnClickListener(this);
			topicTwo.setOnClickListener(this);
			topicThree.setOnClickListener(this);
			topicFour.setOnClickListener(this);
		}
	}

	public void setHomeController(HomeController controller) {
		this.controller = controller;
	}

	/**
	 * Rebuilds the block from dataList. An empty list hides the block and its title. A null list
	 * leaves the earlier slot layout and the topics its slots open in place. With more than four
	 * items, only the first four are shown, saved and clickable.
	 */
	public void setView(List<RecommendTopicBean> dataList, boolean isRequestData) {
		if (topicBeanList != null && dataList != null) {
			topicBeanList.clear();
		}
		// The title bar is looked up in the activity's layout, not inside this view, and its
		// "more" listener is bound again on every call.
		recommendTopicTitle = (RecommendTitleView) activity
				.findViewById(R.id.recommendTopicTitle);
		// Shown first so that earlier hiding is undone; the size-zero branch below hides it again.
		setVisibility(View.VISIBLE);
		recommendTopicTitle.setVisibility(View.VISIBLE);
		// Image sizes are set for 1 to 3 items, and the four-slot sizes for four or more.
		if (dataList != null && dataList.size() == 1) {
			initOneImageView();
		} else if (dataList != null && dataList.size() == 2) {
			initTwoImageView();
		} else if (dataList != null && dataList.size() == 3) {
			initThreeImageView();
		} else if (dataList != null && dataList.size() >= 4) {
			initFourImageView();
		}
		// i counts filled slots and stops the loop at four, so reTopicBeans never holds more than
		// four items.
		int i = 0;
		List<RecommendTopicBean> reTopicBeans = new ArrayList<RecommendTopicBean>();
		if (dataList != null) {
		for (Iterator<RecommendTopicBean> iterator = dataList.iterator(); iterator
				.hasNext() && i < 4; i++) {
			RecommendTopicBean topicBean = iterator.next();
			// Example: with three topics, i = 0 and 1 fill slots one and two, and i = 2 writes
			// fourTitle and topicItems.get(3), while threeTitle and the third image keep whatever
			// they held before.
			if (dataList.size() == 3) {
				// with three topics the third one is shown in the fourth slot
				if (i == 2) {
					fourTitle.setText(topicBean.getTitle());
					ZXYApplication.imageLoader.displayImage(
							topicBean.getCover(), topicItems.get(3),
							ImageLoaderHelper.configDisplay(0,
									R.drawable.default_spceial,
									R.drawable.default_spceial));
				} else {
					if (i == 0) {
						oneTitle.setText(topicBean.getTitle());
					} else if (i == 1) {
						twoTitle.setText(topicBean.getTitle());
					}
					ZXYApplication.imageLoader.displayImage(
							topicBean.getCover(), topicItems.get(i),
							ImageLoaderHelper.configDisplay(0,
									R.drawable.default_spceial,
									R.drawable.default_spceial));
				}
			} else {
				if (i == 0) {
					oneTitle.setText(topicBean.getTitle());
				} else if (i == 1) {
					twoTitle.setText(topicBean.getTitle());
				} else if (i == 2) {
					threeTitle.setText(topicBean.getTitle());
				} else if (i == 3) {
					fourTitle.setText(topicBean.getTitle());
				}
				ZXYApplication.imageLoader.displayImage(topicBean.getCover(),
						topicItems.get(i),
						ImageLoaderHelper.configDisplay(0,
								R.drawable.default_spceial,
								R.drawable.default_spceial));
			}
			// Items are collected in list order, so in the three-item case the third topic is
			// still stored at index 2.
			reTopicBeans.add(topicBean);
		}
		}
		// With isRequestData false the items are shown but not saved.
		if (isRequestData) {
			controller.saveRecommendTopic(reTopicBeans);
		}
		// topicBeanList is cleared above and refilled here (a null list keeps the earlier items), so
		// onClick indexes always match the items the slots show.
		initTopicBean(reTopicBeans);

		// The "more" tap opens RecommendMoreActivity with the recommend tag string as the TAGNAME
		// extra.
		recommendTopicTitle
				.setRecommendMoreImpl(new RecommendTitleView.RecommendMoreImpl() {

					@Override
					public void recommendClick() {
						Intent intent = new Intent(activity,
								RecommendMoreActivity.class);
						intent.putExtra("TAGNAME",
								ResourceUtils
										.getString(R.string.topic_fragment_tag_recommend));
						ActivityUtils.startActivity(activity, intent);
					}
				});

		// Defaults for the two-row layout: second row shown, block 230 dp tall, and bottom padding
		// on tiles one and two. The size branches below undo whichever parts their layout does not
		// use.
		layoutTwo.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topicLayout
				.getLayoutParams();
		layoutParams.height = DisplayUtils.dip2px(activity, 230);
		topicLayout.setLayoutParams(layoutParams);
		// Four dp converted to pixels once and reused for every padding call below.
		int pad4 = DisplayUtils.dip2px(activity, 4);
		topicOne.setPadding(pad4, 0, pad4, pad4);
		topicTwo.setPadding(pad4, 0, pad4, pad4);
		// Four or more items: all tiles visible, with the default height and padding.
		if (dataList != null && dataList.size() >= 4) {
			topicFour.setVisibility(View.VISIBLE);
			topicThree.setVisibility(View.VISIBLE);
			topicTwo.setVisibility(View.VISIBLE);
			topicOne.setVisibility(View.VISIBLE);
		} else if (dataList != null && dataList.size() == 3) {
			topicFour.setVisibility(View.VISIBLE);
			topicThree.setVisibility(View.GONE);
			topicTwo.setVisibility(View.VISIBLE);
			topicOne.setVisibility(View.VISIBLE);
			topicOne.setPadding(pad4, 0, pad4, 0);
		} else if (dataList != null && dataList.size() == 2) {
			topicFour.setVisibility(View.GONE);
			topicThree.setVisibility(View.GONE);
			topicTwo.setVisibility(View.VISIBLE);
			topicOne.setVisibility(View.VISIBLE);
			topicOne.setPadding(pad4, 0, pad4, 0);
			topicTwo.setPadding(pad4, 0, pad4, 0);
			layoutParams.height = DisplayUtils.dip2px(activity, 111);
			topicLayout.setLayoutParams(layoutParams);
		} else if (dataList != null && dataList.size() == 1) {
			layoutTwo.setVisibility(View.GONE);
			topicFour.setVisibility(View.GONE);
			topicThree.setVisibility(View.GONE);
			topicTwo.setVisibility(View.GONE);
			topicOne.setVisibility(View.VISIBLE);
			topicOne.setPadding(pad4, 0, pad4, 0);
			layoutParams.height = DisplayUtils.dip2px(activity, 111);
			topicLayout.setLayoutParams(layoutParams);
		} else if (dataList != null && dataList.size() == 0) {
			setVisibility(View.GONE);
			recommendTopicTitle.setVisibility(View.GONE);
		}
		// INVISIBLE keeps the button's space in the title bar; a null list falls through to
		// VISIBLE.
		if (dataList != null && dataList.size() < 1) {
			recommendTopicTitle.findViewById(R.id.moreBtn).setVisibility(
					View.INVISIBLE);
		} else {
			recommendTopicTitle.findViewById(R.id.moreBtn).setVisibility(
					View.VISIBLE);
		}

	}

	// 一张的图
	private void initOneImageView() {
		// Each init method replaces an image's layout params with full width and a computed
		// height. Images not touched by the current item count keep the size set by an earlier
		// call.
		topicImageOne
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) ImageAdapterUtils
								.banerHeight(
										activity,
										DisplayUtils
												.dip2px(activity, 20), 3.0676692f)));
	}

	// 两张图
	private void initTwoImageView() {
		topicImageOne
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) ImageAdapterUtils
								.actSmallHeight(
										activity,
										DisplayUtils
												.dip2px(activity, 20), 1.5037594f)));
		topicImageTwo
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) ImageAdapterUtils
								.actSmallHeight(
										activity,
										DisplayUtils
												.dip2px(activity, 20), 1.5037594f)));

	}

	// 三张图
	private void initThreeImageView() {
		// In the three-item layout the first image uses courseBigHeight with 0.63f, while the
		// other two use the same small height as the two- and four-item layouts.
		topicImageOne
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) ImageAdapterUtils
								.courseBigHeight(
										activity,
										DisplayUtils
												.dip2px(activity, 20), 0.63f)));
		topicImageTwo
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) ImageAdapterUtils
								.actSmallHeight(
										activity,
										DisplayUtils
												.dip2px(activity, 20), 1.5037594f)));
		topicImageFour
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) ImageAdapterUtils
								.actSmallHeight(
										activity,
										DisplayUtils
												.dip2px(activity, 20), 1.5037594f)));

	}

	// 四张图
	private void initFourImageView() {
		topicImageOne
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) ImageAdapterUtils
								.actSmallHeight(
										activity,
										DisplayUtils
												.dip2px(activity, 20), 1.5037594f)));
		topicImageTwo
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) ImageAdapterUtils
								.actSmallHeight(
										activity,
										DisplayUtils
												.dip2px(activity, 20), 1.5037594f)));
		topicImageThree
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) ImageAdapterUtils
								.actSmallHeight(
										activity,
										DisplayUtils
												.dip2px(activity, 20), 1.5037594f)));
		topicImageFour
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						(int) ImageAdapterUtils
								.actSmallHeight(
										activity,
										DisplayUtils
												.dip2px(activity, 20), 1.5037594f)));

	}

	/**
	 * Copies seven fields into new TopicBean objects appended to topicBeanList; this method does
	 * not clear the list, setView does that before calling it.
	 */
	private void initTopicBean(List<RecommendTopicBean> reTopicBeans) {
		for (RecommendTopicBean reTopicBean : reTopicBeans) {
			TopicBean topicBean = new TopicBean();
			topicBean.setMy_id(reTopicBean.getMy_id());
			topicBean.setCover(reTopicBean.getCover());
			topicBean.setDescription(reTopicBean.getDescription());
			topicBean.setTitle(reTopicBean.getTitle());
			topicBean.setCourse_count(reTopicBean.getCourse_count());
			topicBean.setDoc_count(reTopicBean.getDoc_count());
			topicBean.setBrowse_count(reTopicBean.getBrowse_count());
			topicBeanList.add(topicBean);
		}

	}

	@Override
	public void onClick(View v) {
		// position stays 0 for any id outside the four cases.
		int position = 0;
		switch (v.getId()) {
		case R.id.topicOne:
			position = 0;
			break;
		case R.id.topicTwo:
			position = 1;
			break;
		case R.id.topicThree:
			position = 2;
			break;
		case R.id.topicFour:
			// With three topics the fourth tile shows the third topic, which is stored at index 2.
			if (topicBeanList.size() == 3) {
				position = 2;
			} else {
				position = 3;
			}
			break;
		}
		// Passes the TopicBean at that index to the detail screen.
		ActivityUtils.startActivity(activity, TopicDetailsActivity.class,
				topicBeanList.get(position));
	}

}
