/*
 * Side menu that builds one text row per section: home first, then one per entry of the home_item
 * arrays, then the live-unjoin entry. Each row is tagged with its class name, tag and title. A tap
 * either opens the message screen or asks FragmentController to show the tagged fragment, and then
 * closes the menu. setItemSelect highlights the row whose tag matches, and the header shows the
 * name and head photo of the last saved user.
 */
package com.zxy.mlds.business.main.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zxy.mlds.business.live.view.LiveUnJoinFragment;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.business.main.controller.FragmentController;
import com.zxy.mlds.business.message.view.MessageActivity;
import com.zxy.mlds.common.base.activity.BaseFragment;
import com.zxy.mlds.common.base.bean.UserBean;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.common.utils.ImageLoaderHelper;
import com.zxy.mlds.component.receiver.NetWorkReceiverImpl;

import org.litepal.crud.DataSupport;

public class MenuFragment extends BaseFragment implements NetWorkReceiverImpl, View.OnClickListener {

	private View baseView;
	private LinearLayout menuItems;
	private TextView msgItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		baseView = inflater.inflate(R.layout.main_fragment_menu, container, false);
		menuItems = (LinearLayout) baseView.findViewById(R.id.menu_items);
		addItem(inflater, getString(R.string.main_menu_home), getString(R.string.main_fragment_class_home),
				getString(R.string.main_menu_fragment_tag_home));
		// The three arrays are read by the same index, so classNames and tags need at least as
		// many entries as titles.
		String[] classNames = getResources().getStringArray(R.array.home_fragment_ClassName);
		String[] tags = getResources().getStringArray(R.array.main_home_fragment_tag);
		String[] titles = getResources().getStringArray(R.array.home_item);
		for (int i = 0; i < titles.length; i++) {
			addItem(inflater, titles[i], classNames[i], tags[i]);
		}
		addItem(inflater, getString(R.string.main_menu_live_unjoin), LiveUnJoinFragment.class.getName(), "unjoin");
		setItemSelect(getString(R.string.main_menu_fragment_tag_home));
		setImageHead();
		return baseView;
	}

	private void addItem(LayoutInflater inflater, String title, String className, String tag) {
		TextView item = (TextView) inflater.inflate(R.layout.main_item_menu, menuItems, false);
		item.setText(title);
		// Tag layout read by onClick and setItemSelect: [0] is the fragment class name, [1] the
		// tag and [2] the title.
		item.setTag(new String[] { className, tag, title });
		item.setOnClickListener(this);
		menuItems.addView(item);
		// The message row is found by its title text, so it exists only if some title equals the
		// message string; otherwise msgItem stays null.
		if (title.equals(getString(R.string.main_menu_message))) {
			msgItem = item;
		}
	}

	@Override
	public void onClick(View v) {
		String[] model = (String[]) v.getTag();
		MainActivity activity = (MainActivity) getActivity();
		if (v == msgItem) {
			ActivityUtils.startActivity(activity, MessageActivity.class);
			// The message row opens an activity instead of a fragment and hides MainActivity's
			// hint image.
			activity.setHitImageVisibility(View.INVISIBLE);
		} else {
			boolean isHome = model[1].equals(getString(R.string.main_menu_fragment_tag_home));
			// The home entry takes MainActivity.title as its title instead of the menu text.
			FragmentController.getInstance(activity, activity).selectModel(model[0], model[1],
					isHome ? MainActivity.title : model[2]);
		}
		activity.closeMenu();
	}

	public void setItemSelect(String tag) {
		for (int i = 0; i < menuItems.getChildCount(); i++) {
			TextView item = (TextView) menuItems.getChildAt(i);
			// The matching row gets the select color and every other row gets white, so one call
			// also clears the previous highlight.
			item.setTextColor(tag.equals(((String[]) item.getTag())[1]) ? getResources().getColor(R.color.main_menu_select)
					: Color.WHITE);
		}
	}

	public void setImageHead() {
		// A saved UserBean row must exist by the time this runs, because the result is used
		// without a null check.
		UserBean userBean = DataSupport.findLast(UserBean.class);
		((TextView) baseView.findViewById(R.id.menu_user_name)).setText(userBean.getName());
		ZXYApplication.imageLoader.displayImage(userBean.getHead_photo(), (ImageView) baseView.findViewById(R.id.menu_head_image),
				ImageLoaderHelper.configDisplay(0, R.drawable.default_head, R.drawable.default_head));
	}

	public void setMsgIcon(int drawableRes) {
		// Puts the drawable on the right side of the message row and leaves the other three sides
		// empty.
		msgItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
	}

	@Override
	public void netWorkConnected() {
	}

	@Override
	public void netWorkDisConnected() {
	}

	@Override
	public String getMobclickAgentName() {
		return "MenuScreen";
	}
}
