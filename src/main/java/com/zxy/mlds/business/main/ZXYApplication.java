/*
 * Sets up app-wide services at process start and caches login data. onCreate sets the static
 * context first, because the image loader setup reads it, then creates the local database, reads
 * the version name and starts the analytics, video and media libraries. A connectivity receiver
 * triggers an upload of offline course records each time the network reconnects. The static
 * getters load the organisation, user id and referer from the last stored UserBean on first use
 * and keep those values afterwards.
 */
package com.zxy.mlds.business.main;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.gensee.vod.VodSite;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zxy.mlds.business.offline.bean.upload.OfflineUploadCourseString;
import com.zxy.mlds.business.offline.controller.OfflineBatchRunnable;
import com.zxy.mlds.common.base.bean.UserBean;
import com.zxy.mlds.common.utils.CrashHandler;
import com.zxy.mlds.common.utils.ImageLoaderHelper;
import com.zxy.mlds.common.utils.StringUtils;
import com.zxy.mlds.component.receiver.NetWorkReceiver;

import io.vov.vitamio.Vitamio;

import java.util.List;

import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class ZXYApplication extends LitePalApplication {

    public static Context mContext;
    public static ImageLoader imageLoader;
    public static DisplayImageOptions options;
    public static DisplayImageOptions circleOptions;
    public String localVersionName;
	public static String user_id;
	public static String org_name;
	/**
	 * These start empty and are filled on first use by getReferer and getRefererValue.
	 */
	public static String referer ="";
	public static String refererValue ="";
	/**
	 * Registered in onCreate for the life of the process; only the connected event is acted on.
	 */
	private NetWorkReceiver networkReceiver = new NetWorkReceiver() {

		@Override
		public void netWorkDisConnected() {

		}

		@Override
		public void netWorkConnected() {
			requestOfflineUpdate();
		}
    };
	/** 换肤后一键换肤的资源 */
	public static Resources skinResources;
	/** 换肤后主程序的的包名 */
	public static String skinPackageName;

    @Override
    public void onCreate() {
       super.onCreate();
       mContext = this;
       initImageLoader();
       Connector.getDatabase();//创建本地数据库
       try {
    	   PackageInfo packageInfo =getPackageManager().getPackageInfo(getPackageName(), 0);
           localVersionName = packageInfo.versionName;
       } catch (PackageManager.NameNotFoundException e) {
    	   // If the package cannot be found, the version falls back to "1.0" instead of staying
    	   // null.
    	   localVersionName = "1.0";
		   e.printStackTrace();
       }
       MobclickAgent.setDebugMode(BuildConfig.DEBUG);
       VodSite.init(mContext,null);
       skinResources=this.getContext().getResources();
	   skinPackageName=this.getContext().getPackageName();
       try {
			// A Vitamio failure is printed and startup continues, so the receiver below is still
			// registered.
			Vitamio.initialize(this.getApplicationContext());// 初始化vitamio
	   } catch (Exception e) {
		e.printStackTrace();
	   }
       setNetworkReceiver();
    }
    
	private void setNetworkReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(networkReceiver, filter);
	}
	
	/**
	 * 网络变化，查询接口请求离线缓存
	 */
	private void requestOfflineUpdate(){
		try {
			// No upload is tried until both the organisation and the user id can be found, which
			// through the getters means a UserBean is stored.
			if(StringUtils.isEmpty(this.getLogin_Org())||StringUtils.isEmpty(this.getLoginUserId())){
				return;
			}
			List<OfflineUploadCourseString> hItemLists = DataSupport.where("orgName = ? and userId = ?",this.getLogin_Org(),this.getLoginUserId()).find(OfflineUploadCourseString.class);
			// The batch upload starts only when at least one pending record exists for this
			// organisation and user.
			if (hItemLists.size()>0) {
				OfflineBatchRunnable batchData=new OfflineBatchRunnable();
				batchData.batchData(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    protected void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderHelper.configImageLoader(mContext));
        options = ImageLoaderHelper.configDisplay();
    }

    @SuppressWarnings("unused")
    private void setCrashHandler() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
    }
    
    public static String getLogin_Org(){
		// Both fields are refreshed together whenever either is empty, so this method and
		// getLoginUserId share one cache. If the lookup fails, the error is printed and the old
		// value, possibly null, is returned.
		if(StringUtils.isEmpty(org_name)||StringUtils.isEmpty(user_id)){
			try {
				UserBean bean=DataSupport.findLast(UserBean.class);
				org_name=bean.getLogin_org();
				user_id=bean.getMy_id();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return org_name;
	}
	
	public static String getLoginUserId(){
		if(StringUtils.isEmpty(org_name)||StringUtils.isEmpty(user_id)){
			try {
				UserBean bean=DataSupport.findLast(UserBean.class);
				org_name=bean.getLogin_org();
				user_id=bean.getMy_id();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return user_id;
	}
	
	public static String getReferer(){
		if(StringUtils.isEmpty(referer)){
			try {
				UserBean bean=DataSupport.findLast(UserBean.class);
				// Builds a full header line; for example, a stored referer of x gives
				// "Referer:x\r\n". While the value is non-empty it is never reloaded.
				referer="Referer:"+bean.getReferer()+"\r\n";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return referer;
	}
	
	public static String getRefererValue(){
		if(StringUtils.isEmpty(refererValue)){
			try {
				UserBean bean=DataSupport.findLast(UserBean.class);
				// The same value without the header name, still ending in CRLF, and cached
				// separately from referer.
				refererValue=bean.getReferer()+"\r\n";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return refererValue;
	}
	
}
