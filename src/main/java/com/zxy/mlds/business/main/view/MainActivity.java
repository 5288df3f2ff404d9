/*
 * Hosts the home screen. Creation inflates the layout, titles the action bar from the last saved
 * UserBean, and adds the home and menu fragments. It then starts push handling and registers a
 * receiver, and the login controller runs only on the first window focus. The activity also
 * handles back presses, the left drawer, search and message navigation, and network changes.
 * FragmentController calls switchFragment to update the title and menu selection, and activity
 * results go to the menu fragment and, for two request codes, to the course or survey fragment
 * found by tag.
 */
package com.zxy.mlds.business.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.controller.FragmentController;
import com.zxy.mlds.business.main.controller.MainActivityRecevierImpl;
import com.zxy.mlds.business.main.controller.MainController;
import com.zxy.mlds.business.message.view.MessageActivity;
import com.zxy.mlds.business.search.view.SearchActivity;
import com.zxy.mlds.common.base.bean.UserBean;
import com.zxy.mlds.common.base.model.skin.ChangeSkinObservedSubject;
import com.zxy.mlds.common.base.view.dialog.BaseLoadDialog;
import com.zxy.mlds.common.constant.GlobalConstants;
import com.zxy.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.zxy.mlds.common.utils.ActivityUtils;
import com.zxy.mlds.common.utils.PhoneUtils;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.common.utils.ToastUtils;
import com.zxy.mlds.component.db.preferences.PreferencesDB;
import com.zxy.mlds.component.http.RequestTask;
import com.zxy.mlds.component.receiver.NetWorkReceiverImpl;
import com.zxy.mlds.component.third.baidu.BaiduPushManager;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 
 * Title : MainActivity.java  <br>
 * Description: 创建者首页  <br>
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, NetWorkReceiverImpl,FragmentController.SwitchFragmentImpl {

	private Context mContext = null;
	/**
	 * Starts at 0, so the first back press on the home fragment always shows the exit hint,
	 * because the current time minus 0 exceeds 3000.
	 */
	private long mFirstExitTime ;
	/**
	 * Static so onBackPressed can pass the user's domain name back to FragmentController as the
	 * home title; it is overwritten each time initView runs.
	 */
	public static String title ="" ;
	private HomeFragment homeFragment;
	private MenuFragment menuFragment;
	private FragmentTransaction fragmentTransaction ;
	private MainDrawerLayout mDrawerLayout ;
	private CenterPopupWindow messagePup;
	//无网络时候加载的页面
	private View networkView ; 
	//是否需要自动更新
	private boolean isAutoRequest = true ;
	private BaiduPushManager baiduPushManager ;
	private Intent receiveBaiduIntent ;
	private MainController controller ;
	/**
	 * Filled by setChildViewNetWorks only after both fragments exist, and exposed through
	 * getChildViewNetWorks; it is null until initEvent has run.
	 */
	private List<NetWorkReceiverImpl> childViewNetWorks ;
	private TextView actionBarTitle ;
	private ImageView hitImage ;
	private MainActivityRecevierImpl recevierImpl ;
	public BaseLoadDialog loadDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this ;
		// Kept so initEvent can hand the launching intent to the push manager once the views and
		// fragments are set up.
		receiveBaiduIntent = getIntent();

		initDefaultkin() ;
		
		//初始化视图
		initView();
		//初始化事件
		initEvent();
	}
	
	private void initDefaultkin(){
		
		//选择用户
		UserBean userBean = DataSupport.findLast(UserBean.class);
	}

	/**
	 * 初始化视图
	 */
	private void initView(){
		
		setContentView(R.layout.main_activity_main_new);
		hitImage = (ImageView) findViewById(R.id.common_fragment_menu_msg_hit_image);
		
		mDrawerLayout = (MainDrawerLayout) findViewById(R.id.drawerLayout);
		// The right drawer is locked closed so it cannot be swiped open; MainDrawerLayout
		// re-applies this lock whenever any drawer closes.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
				Gravity.RIGHT);
		mDrawerLayout.initDrawerLayout();

		PreferencesDB.getInstance().setIsExitAPP(false);
		homeFragment = new HomeFragment();
		menuFragment = new MenuFragment();
		networkView = findViewById(R.id.networkView) ;
		actionBarTitle = (TextView) findViewById(R.id.common_fragment_menu_title_textview);
		// Reads the most recently saved UserBean; the static title is also reused by
		// onBackPressed.
		title = DataSupport.findLast(UserBean.class).getDomain_name() ;
		actionBarTitle.setText(title) ;
		loadDialog = new BaseLoadDialog() ;
		loadDialog.createLoadDialog(this) ;
	}
	
	/**
	 * 初始化事件
	 */
	private void initEvent(){
		
		//初始化友盟统计参数
		MobclickAgent.updateOnlineConfig(mContext);
		
		baiduPushManager = BaiduPushManager.getInstance(mContext) ;
		baiduPushManager.baiduPushMessage();		
		baiduPushManager.recevierBaiduMessage(mContext, receiveBaiduIntent);
	
		// Order matters: both fragments are created in initView, and setFragment and
		// setChildViewNetWorks need them non-null.
		setFragment();
		
		setChildViewNetWorks() ;
		
		recevierImpl = new MainActivityRecevierImpl(this) ;
		recevierImpl.registerRecevier() ;

		// Marks the home tag as the current fragment name, matching the fragment just added to
		// R.id.content.
		GlobalConstants.CURRENT_FRAGMENT_MANE= ResourceUtils.getString(R.string.main_menu_fragment_tag_home);
	}

	/**
	 * 弹出消息窗体
	 */
	public void showMessage() {
		// Any exception while building the popup is swallowed, so a failure shows nothing; both
		// buttons route to this activity's onClick.
		try {
			messagePup = new CenterPopupWindow(this, true);
			messagePup.showPopup(messagePup.getContentView());
			messagePup.getTitle().setText(ResourceUtils.getString(R.string.main_info_txt_notety));
			messagePup.getTitle().setVisibility(View.VISIBLE);
			messagePup.getContent().setText(ResourceUtils.getString(R.string.main_info_txt));
			messagePup.getContent().setGravity(Gravity.LEFT);
			messagePup.getLeftBtn().setText(ResourceUtils.getString(R.string.main_info_txt_every));
			messagePup.getRightBtn().setText(ResourceUtils.getString(R.string.main_info_txt_knows));
			messagePup.getLeftBtn().setOnClickListener(this);
			messagePup.getRightBtn().setOnClickListener(this);
		} catch (Exception e) {
		}
	}

	/**
	 * 设置Fragment
	 */
	private void setFragment(){
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.content, homeFragment,ResourceUtils.getString(R.string.main_menu_fragment_tag_home));
		fragmentTransaction.add(R.id.menu, menuFragment,ResourceUtils.getString(R.string.main_menu_fragment_tag_menu));
		// commitAllowingStateLoss lets the transaction commit even after the activity state has
		// been saved.
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	/**
	 * 加载网络
	 */
	private void setChildViewNetWorks(){
		childViewNetWorks = new ArrayList<NetWorkReceiverImpl>() ;
		
		childViewNetWorks.add(homeFragment) ;
		childViewNetWorks.add(menuFragment);
	}
	
	/**
	 * 获取网络list
	 */
	public List<NetWorkReceiverImpl> getChildViewNetWorks(){
		return childViewNetWorks ;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		//只执行一次
		if (isAutoRequest) {
			isAutoRequest = false;
			controller = new MainController((MainActivity)mContext);
			// The stored auto-login flag is read before being overwritten with true, so only this
			// launch sees the earlier value.
			controller.LoginContrall(PreferencesDB.getInstance().getIsAutoLogin());
			PreferencesDB.getInstance().setIsAutoLogin(true);
		}
	}

	/******************************* Page start ***************************************/
	@Override
	public void onBackPressed() {
		// When home is visible, two presses within 3000 ms exit; e.g. a press at 10000 ms shows
		// the toast and stores 10000, a press at 12000 (gap 2000) exits, while one at 14000 (gap
		// 4000) shows the toast again. Otherwise the home module is reselected instead.
		if (homeFragment != null && !homeFragment.isHidden()) {
			if ((System.currentTimeMillis() - mFirstExitTime) > 3000) {
				ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_app_exit_hint));
				mFirstExitTime = System.currentTimeMillis();
			} else {
				new MainController(MainActivity.this).exitAppController();
				ActivityUtils.finishActivity(mContext);
			}
		} else {
			FragmentController.getInstance(MainActivity.this,MainActivity.this).selectModel(ResourceUtils.getString(R.string.main_fragment_class_home),
					ResourceUtils.getString(R.string.main_menu_fragment_tag_home), title);
		}
	}
		
	/**
	 * 菜单切换
	 * @param view
	 */
	public void menuToggle(View view){
		// Unlocking after opening lets the user swipe the drawer closed as well as tap.
		mDrawerLayout.openDrawer(Gravity.LEFT) ;
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);		
	}
	
	/**
	 * 关闭菜单事件
	 */
	public void closeMenu(){

		mDrawerLayout.closeDrawer(Gravity.LEFT);
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
	}

	
	/**
	 ***************************** 搜索事件 start ****************************
	 */
	public void toSerch(View view) {
		Intent intent = new Intent(this, SearchActivity.class);
		ActivityUtils.startActivity(mContext, intent);
	}
	
	
	
	
	/**
	 **************************** 消息事件 start ***************************
	 */
	public void toMessage(View view) {
		Intent intent = new Intent(this, MessageActivity.class);
		ActivityUtils.startActivity(mContext, intent);
	}
	
	
	
	
	
	/**
	 * 获取首页的Fragment
	 */
	public HomeFragment getHomeFragment(){
		return homeFragment ;
	}

	/**
	 * 获取菜单的Fragment
	 */
	public MenuFragment getMenuFragment(){
		return menuFragment ;
	}

	
	/******************************* Page end ****************************************/
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Runs on every resume, so RequestTask.currentActivity points back at this activity after
		// returning from another screen.
		RequestTask.currentActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered and skin observers detached before the superclass teardown.
		recevierImpl.unRegisterRecevier() ;
		ChangeSkinObservedSubject.getInstance().detachAll();
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Push intents delivered to the existing instance are handled the same way as the
		// launching intent in initEvent.
		baiduPushManager.recevierBaiduMessage(mContext, intent);
	}

	/******************************* NetWork Receiver **********************************************/
	
	@Override
	public void netWorkConnected() {
		// Hides the offline page once the receiver reports a connection; the fragments listen
		// separately through childViewNetWorks.
		networkView.setVisibility(View.GONE);
	}

	@Override
	public void netWorkDisConnected() {
		networkView.setVisibility(View.VISIBLE);
		ToastUtils.show(mContext, R.string.common_network_wrong) ;
	}
	
	/******************************* NetWork Receiver end **********************************************/

	/**
	 * 点击重试
	 */
	public void isNetworkOk() {
		// Retry only re-checks connectivity and shows a toast when still offline; it reloads
		// nothing.
		if (!PhoneUtils.isNetworkOk(mContext)) {
			ToastUtils.show(mContext,
					ResourceUtils.getString(R.string.common_network_wrong));
		}
	}
	
	/**
	 * 设置网络
	 * @param view
	 */
	public void setNetWork(View view){
		Intent netWorkIntent = new Intent(Settings.ACTION_SETTINGS);
		startActivity(netWorkIntent); 
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The menu fragment receives every result, whatever the request code.
		if (menuFragment != null) {
			menuFragment.onActivityResult(requestCode, resultCode, data);
		}
		
		//找到选课中心的跟这个Activity的返回
		if(requestCode ==50009){
			Fragment courseFragment = FragmentController.getInstance(this,MainActivity.this).findFragmentByName(ResourceUtils.getString(R.string.main_menu_fragment_tag_course));
			if(courseFragment != null){
				courseFragment.onActivityResult(requestCode, resultCode, data);
			}
		}else if(requestCode ==50010){
			Fragment surveyFragment = FragmentController.getInstance(this,MainActivity.this).findFragmentByName(ResourceUtils.getString(R.string.main_menu_fragment_tag_survey));
			if(surveyFragment != null){
				surveyFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both buttons dismiss the popup; the left one also stores false for the main info hint
		// preference.
		case R.id.rightBtn:
			messagePup.dismiss();
			break;
		case R.id.leftBtn:
			PreferencesDB.getInstance().setMainInfoHint(false);
			messagePup.dismiss();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void switchFragment(Fragment fragment, String tag ,String title) {
		// Called by FragmentController after a switch; the passed title replaces the action-bar
		// text, and the tag highlights the matching menu item.
		actionBarTitle.setText(title) ;

		//设置菜单的颜色
		if(menuFragment != null){
			menuFragment.setItemSelect(tag);
		}
	}
	
	public TextView getActionBarTitle(){
		return actionBarTitle ;
	}
	
	/**
	 * 设置新消息
	 */
	public void setHitImageVisibility(int visibility){
		hitImage.setVisibility(visibility) ;
	}

	/**
	 * 获取controller
	 */
	public MainController getController() {
		return controller;
	}

	/**
	 * 获取菜单
	 */
	public MainDrawerLayout getmDrawerLayout() {
		return mDrawerLayout;
	}
}
