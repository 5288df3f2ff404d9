/*
 * Drives the main screen's startup by choosing an auto-login path or a direct path, then firing
 * requests whose replies come back through Handler callbacks on the thread that built this
 * controller. Auto-login restores the org and user id from the last saved UserBean. It then sends
 * a login request and a server-update-date request. The date reply triggers an org request, whose
 * reply stores server settings and the org list and then starts the threaded update check. A
 * successful login reply replaces the stored user and runs the skin, offline upload, avatar, home
 * data and menu steps that the direct path runs at once. Shared state lives in DataSupport tables,
 * PreferencesDB and static ZXYApplication fields.
 */
package com.zxy.mlds.business.main.controller;

import android.content.ContentValues;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.business.main.bean.HistoryOrgBean;
import com.zxy.mlds.business.main.bean.HomeListBean;
import com.zxy.mlds.business.main.bean.OrgBean;
import com.zxy.mlds.business.main.view.MainActivity;
import com.zxy.mlds.business.offline.bean.upload.OfflineUploadCourseString;
import com.zxy.mlds.business.offline.controller.OfflineBatchRunnable;
import com.zxy.mlds.common.base.bean.BaseJson;
import com.zxy.mlds.common.base.bean.UserBean;
import com.zxy.mlds.common.base.model.skin.LoadSkinAPKImpl;
import com.zxy.mlds.common.base.model.skin.LoadSkinApkNew;
import com.zxy.mlds.common.base.model.skin.LoadSkinParams;
import com.zxy.mlds.common.constant.GlobalConstants;
import com.zxy.mlds.common.constant.UrlConstants;
import com.zxy.mlds.common.utils.FileUtils;
import com.zxy.mlds.common.utils.JsonUtils;
import com.zxy.mlds.common.utils.ListUtils;
import com.zxy.mlds.common.utils.PhoneUtils;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.common.utils.StringUtils;
import com.zxy.mlds.common.utils.ToastUtils;
import com.zxy.mlds.component.db.preferences.PreferencesDB;
import com.zxy.mlds.component.http.RequestParams;
import com.zxy.mlds.component.http.RequestTask;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MainController  implements LoadSkinAPKImpl{

	/**
	 * Owning screen; every dialog, fragment update and toast context in the handlers goes through
	 * it.
	 */
	private MainActivity activity;

	public MainController (MainActivity activity) {
		this.activity=activity;
	}
	/**
	 * 登陆控制者，根据自动登录判断执行方法
	 * @param isAutoLogin
	 */
	public void LoginContrall(boolean isAutoLogin) {
		if (isAutoLogin) {
			AutoLoginContrall();
		}else{
			noAutologinContrall();
		}
		
	}
	
	/**
	 * 自动登录
	 */
	private void AutoLoginContrall() {
		try {
			// findLast gives the most recently saved user; if it yields null, the next line throws
			// and the catch skips every remaining step, including the cache cleanup.
			UserBean userBean_auto = DataSupport.findLast(UserBean.class);
			ZXYApplication.org_name=userBean_auto.getLogin_org();
			ZXYApplication.user_id=userBean_auto.getMy_id();
			// Without a network only the cleanup runs, so the org and update steps chained from
			// these replies never start.
			if (PhoneUtils.isNetworkOk(activity)) {
				//向服务器发送自动登录请求
				requestAutoLogin();
				//向服务器发送更新信息的请求
				requestCheckUpdateAuto();
			}
			//删除不用文件夹
			deleteCarchNoUsed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 非自动登录
	 */
	private void noAutologinContrall() {
		// Steps run in order inside one try; an exception in any step skips all later ones,
		// including the cleanup.
		try {
			//更新皮肤
			requestAppSkin();
			//向服务器发送更新信息的请求
			requestCheckUpdate();
			//离线数据上传
			requestOfflineUpdate();
			//向服务器发送请求，获取头像Bitmap
			requestImageHead();
			//请求首页信息
			requestRecommend();

			//设置个人信息界面
			refreshMenu(true);
			//删除不用文件夹
			deleteCarchNoUsed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 上传离线数据
	 */
	private void requestOfflineUpdate() {
		// Queued uploads are filtered by the current org and user, so rows for another account
		// stay untouched.
		List<OfflineUploadCourseString>  hItemLists=DataSupport.where("orgName = ? and userId = ?", ZXYApplication.getLogin_Org(),
				ZXYApplication.getLoginUserId()).find(OfflineUploadCourseString.class);
		if (hItemLists.size()>0) {
			OfflineBatchRunnable batchRunnable=new OfflineBatchRunnable();
			batchRunnable.batchData(activity);
		}
	}

	/**
	 * 删除不用文件夹
	 */
	private void deleteCarchNoUsed() {
		// Cleanup runs on a new background thread so disk work does not block the caller; no
		// result is reported back.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				FileUtils.cleanUnUseCourseFile();
				FileUtils.cleanUnUseDocFile();
			}
		}).start();
	}

	/**
	 * 请求检查子线程更新的方法
	 */
	private void requestCheckUpdate() {
		try {
			//检查更新，升级
			new Thread(new LoadCheckUpdata(activity, upgradeHandler)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * 检查自动登陆，升级
	 */
	private void requestCheckUpdateAuto() {
		try {
			if (PhoneUtils.isNetworkOk(activity)) {
				RequestTask.sourceTask(UrlConstants.SERVER_UPDATE_DATE_URL, null, handler);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查自动登陆，升级返回
	 */
	Handler handler = new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message msg) {
			// Code 3 carries the reply body as a String and starts the org chain; 4 and 7 clear
			// the stored update flag; 8 shows a timeout toast.
			switch (msg.what) {
			case 3:
				doUpgradeInfo((String) msg.obj);
				break;
			case 4:
			case 7:
				PreferencesDB.getInstance().setIsUpdata(false);
				break;
			case 8:
				ToastUtils.show(activity, ResourceUtils.getString(R.string.request_timeout_error));
				break;
			default:
				break;
			}
			return true;
		}

	});

	/**
	 * 升级
	 * @param str
	 */
	private void doUpgradeInfo(String str) {

		if (!StringUtils.isEmpty(str)) {
			// Only the "date" value is kept; for an empty reply nothing is stored and no org
			// request is sent.
			String jsonResult = JsonUtils.getKeyResult(str, "date");
			PreferencesDB.getInstance().setServerUpdate(jsonResult);
			requestOrg();
		}
	}

	/**
	 * 请求Org
	 */
	private void requestOrg() {
		RequestTask.sourceTask(UrlConstants.SERVER_ORGS_URL, null, orgHandler);
	}

	/**
	 * 发送自动登录请求
	 */
	private void requestAutoLogin() {
		// The credentials stored by an earlier login are read back and resent unchanged.
		String login_org = DataSupport.findLast(UserBean.class).getLogin_org();
		String userName = DataSupport.findLast(UserBean.class).getLogin_name();
		String userPass = DataSupport.findLast(UserBean.class).getPassword();
		String model = "";
		String release = "";
		try {
			// If reading device fields throws, empty model and release strings are sent instead.
			model = Build.MODEL;
			release = Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestTask.task(RequestTask.getUrl("user/login"),
				RequestParams.get_LOGIN(login_org, userName, userPass, model, release), loginHandler);
	}

	/**
	 * 升级
	 */
	Handler upgradeHandler= new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 4099:

				// msg.obj must be a Boolean; the notice shows only when there is no new version
				// and the main-info hint preference is on.
				boolean hasNewVersion=(Boolean) msg.obj;
				if (!hasNewVersion && PreferencesDB.getInstance().getMainInfoHint()) {
					activity.showMessage();
				}
				break;
			}
			return true;
		}
	});

	/**
	 * 登录
	 */
	Handler loginHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			// Code 1 shows the loading dialog; 4 and 7 dismiss it, restore the default text and
			// toast, with 7 using the server message from BaseJson; 3 is success.
			switch (msg.what) {
			case 1:
				activity.loadDialog.dialog.setMessageText("正在加载数据...");
				activity.loadDialog.loadDialogShow();

				break;
			case 4:

				activity.loadDialog.loadDialogDismiss();
				activity.loadDialog.dialog.setMessageText(ResourceUtils.getString(R.string.main_login_loading_txt));
				ToastUtils.show(activity,ResourceUtils.getString(R.string.common_request_exception));
				break;
			case 3:
				// Name and password are copied from the old record before deleteAll, so the order
				// matters; afterwards the table holds just this one user, with domain_name as the
				// login org.
				UserBean userBean = JsonUtils.parseToObjectBean((String)msg.obj, UserBean.class);
				userBean.setLogin_org(userBean.getDomain_name());
				userBean.setLogin_name(DataSupport.findLast(UserBean.class).getLogin_name());
				userBean.setPassword(DataSupport.findLast(UserBean.class).getPassword());
				DataSupport.deleteAll(UserBean.class);
				userBean.save();
				// Resetting the text stops the next dialog from keeping the data-loading text set
				// for code 1.
				activity.loadDialog.loadDialogDismiss();
				activity.loadDialog.dialog.setMessageText(ResourceUtils.getString(R.string.main_login_loading_txt));
				// Same follow-up as the direct path except the update check, which the auto path
				// already started.
				try {
					requestAppSkin();
					requestOfflineUpdate();
					requestImageHead();
					requestRecommend();

					refreshMenu(true);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case 7:
				activity.loadDialog.loadDialogDismiss();
				activity.loadDialog.dialog.setMessageText(ResourceUtils.getString(R.string.main_login_loading_txt));
				ToastUtils.show(activity,((BaseJson) msg.obj).getMsg());
				break;
			}
			return true;
		}

	});

	/**
	 * 请求首页数据
	 */
	private void requestRecommend() {
		// recommendHandler handles only code 3; other reply codes are ignored.
		RequestTask.task(RequestTask.getUrl("sys/indexInfo"),RequestParams.get_SYS_INDEXINFO(), recommendHandler);
	}

	private Handler recommendHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
		
			case 3:
				HomeListBean homeListBeans;

				try {
					// A parse failure is caught, leaving the home fragment's data unchanged.
					homeListBeans = JsonUtils.parseToObjectBean((String) msg.obj, HomeListBean.class);
					activity.getHomeFragment().setHomeListBeans(homeListBeans);
				} catch (Exception e) {
					e.printStackTrace();
				}	 
				break;
			}
			return true;
		}

	});

	Handler orgHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case 3:
				// Settings are stored before the threaded update check is started.
				setOrg((String) msg.obj);
				requestCheckUpdate();	
				break;
			default:
				break;
			}
			return true;
		}

	});
	public void setOrg(String str) {
		// An empty reply leaves preferences untouched; an exception stops at the failing key,
		// keeping keys already written.
		if (!StringUtils.isEmpty(str)) {

			try {
				PreferencesDB.getInstance().setServerQrUrl(JsonUtils.getKeyResult(str, "qrurl"));
				PreferencesDB.getInstance().setServerVersion(JsonUtils.getKeyResult(str, "version"));
				PreferencesDB.getInstance().setServerDescription(JsonUtils.getKeyResult(str, "description"));
				PreferencesDB.getInstance().setServerDsite(JsonUtils.getKeyResult(str, "dsite"));
				PreferencesDB.getInstance().setServerDurl(JsonUtils.getKeyResult(str, "durl"));
				PreferencesDB.getInstance().setServerVDesc(JsonUtils.getKeyResult(str, "vdesc"));
				// The flag is set before the org list is saved, so a failure in saveOrgDB leaves
				// it true.
				PreferencesDB.getInstance().setIsUpdata(true);
				saveOrgDB(JsonUtils.getKeyResult(str, "sites"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 请求服务器获取头像
	 */
	protected void requestImageHead() {
		// The menu fragment can be null, and then the avatar step is skipped.
		if(activity.getMenuFragment() != null){
			activity.getMenuFragment().setImageHead();
		}
	}
	
	private void saveOrgDB(String str) {
		// The whole OrgBean table is replaced by the parsed "sites" list.
		List<OrgBean> orgList = JsonUtils.parseToObjectList(str, OrgBean.class);
		DataSupport.deleteAll(OrgBean.class);
		DataSupport.saveAll(orgList);
		// The first org whose name equals the stored dsite is appended to history with the current
		// time, so each successful run adds one more history row.
		List<OrgBean> find = DataSupport.where(" name = ?", PreferencesDB.getInstance().getServerDsite()).find(OrgBean.class);
		//保存登录域名历史信息
		if (!ListUtils.isEmpty(find)) {
			HistoryOrgBean bean = new HistoryOrgBean();
			bean.setMurl(find.get(0).getMurl());
			bean.setName(find.get(0).getName());
			bean.setCreateTime(System.currentTimeMillis());
			bean.save();
		}
	}
	
	
	public void exitAppController() {
		// Clears the static fragment controller and the document cache folder, then persists the
		// exit flag.
		FragmentController.instance=null;
		File file = new File(GlobalConstants.saveDocCarchFileDir());
		if (file.exists()) {
			FileUtils.deleteFile(file);
		}
		PreferencesDB.getInstance().setIsExitAPP(true);
	}


	/**
	 * 登录设置个人信息界面
	 */

	public void refreshMenu(boolean isLogin) {

		// With isLogin true the stored unread count only picks the icons; with false the call
		// counts as one message read.
		int unMsg = DataSupport.findLast(UserBean.class).getUnread_count();
		if (isLogin) {
			if (unMsg > 0) {
				activity.setHitImageVisibility(View.VISIBLE);
				activity.getMenuFragment().setMsgIcon(R.drawable.home_icon_nav_message_active);
			}else{
				activity.setHitImageVisibility(View.INVISIBLE);
				activity.getMenuFragment().setMsgIcon(R.drawable.home_icon_nav_message);
			}
		}else{
			// For example, 3 unread becomes 2, so the active icon stays; 1 becomes 0 and the plain
			// icon shows. The new count is written to every UserBean row, and the hint image is
			// left as it was.
			unMsg --;
			try {
				ContentValues mContentValues = new ContentValues();
				mContentValues.put("unread_count", unMsg);
				DataSupport.updateAll(UserBean.class, mContentValues);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (unMsg > 0) {
				activity.getMenuFragment().setMsgIcon(R.drawable.home_icon_nav_message_active);
			}else{
				activity.getMenuFragment().setMsgIcon(R.drawable.home_icon_nav_message);
			}
		}
	}
	/**
	 * 获取App皮肤
	 */
	private void requestAppSkin() {
		UserBean userBean = DataSupport.findLast(UserBean.class);
		// Skin URL and name come from the last stored user, and this controller receives the
		// loader's callbacks.
		LoadSkinParams loadSkinParams= new LoadSkinParams(activity,userBean.getSkin_url(),userBean.getSkin_name(),this);
		new LoadSkinApkNew(loadSkinParams).loadSkinApk();
	}

	/**
	 * Progress and completion are ignored; only a load error shows a toast.
	 */
	@Override
	public void loadingSkinApk(int progress) {
		
	}
	@Override
	public void completeLoadSkinApk() {

	}
	@Override
	public void errorLoadSkinApk() {
		ToastUtils.show(activity, ResourceUtils.getString(R.string.mian_login_load_skin_fail_hint));
	}

}
