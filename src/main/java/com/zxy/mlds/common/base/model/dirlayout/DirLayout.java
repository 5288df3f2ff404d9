/*
 * Shows a two-list directory panel that slides down from above: parent rows in fListView, and sub
 * rows in sListView once a parent with children is tapped. The first loadDir asks the
 * DirControllerImpl to fetch data, and the controller answers through dirHandler. The JSON is then
 * saved and the parent rows are queried on a worker thread. The panel opens when GET_DIRPBEAN
 * comes back. Later loadDir calls just slide the panel in again. Picking a leaf row passes a tab
 * title and rule id to the controller through reshListData.
 */
package com.zxy.mlds.common.base.model.dirlayout;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.base.bean.BaseJson;
import com.zxy.mlds.common.base.view.dialog.BaseLoadDialog;
import com.zxy.mlds.common.utils.ListUtils;
import com.zxy.mlds.common.utils.PhoneUtils;
import com.zxy.mlds.common.utils.ResourceUtils;
import com.zxy.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DirLayout extends RelativeLayout implements AdapterView.OnItemClickListener {

	protected Context mContext;
	
	protected ListView fListView,sListView;
	protected DirAdapter dirPAdapter;
	protected List<DirBean> dirPBeans;
	protected DirAdapter dirSAdapter;
	protected List<DirBean> dirSBeans;
	protected BaseLoadDialog loadDialog;
	
	protected String fragTag;
	protected String jsonStr;
	
	protected DirControllerImpl dirImpl;
	
	/**
	 * hasLoaded turns true only when a message with what 3 arrives, so after a what 7 or 4 reply
	 * the next loadDir requests again; every handled message clears isLoading.
	 */
	protected boolean isLoading,hasLoaded;
	
	public static final int GET_DIRPBEAN = 39168;

	/**
	 * Bound to the Looper of the thread that builds this view. requestDirData must post what 3
	 * with the JSON String, what 7 with a BaseJson, or what 4.
	 */
	protected Handler dirHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case GET_DIRPBEAN:
				showParentLayout();
				break;
			case 3:
				jsonStr = (String) msg.obj;
				// requestSuccess only starts the worker, so hasLoaded is true before the parents
				// are queried; a loadDir made in between just slides the panel in.
				requestSuccess();
				hasLoaded = true;
            	break;
            case 7: 
            	BaseJson baseJson = (BaseJson) msg.obj;
            	ToastUtils.show(mContext,baseJson.getMsg());
            	loadDialog.loadDialogDismiss();
            	break;
            case 4: 
            	ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_request_exception));
            	loadDialog.loadDialogDismiss();
            	break;
            default:
            	break;
			}
			// Runs for every what, unknown ones included; returning true keeps the Handler's own
			// handleMessage from running.
			isLoading = false;
			return true;
		}
	});

	public DirLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.common_dir_layout,this,true);	
		initView();
		initEvent();
	}
	
	private void initView(){
		fListView = (ListView) findViewById(R.id.fListView);
		sListView = (ListView) findViewById(R.id.sListView);
	}
	
	private void initEvent() {
		loadDialog = new BaseLoadDialog();
		// The cast requires an Activity context; any other Context throws ClassCastException here.
		loadDialog.createLoadDialog((Activity)mContext);
		fListView.setOnItemClickListener(this);
		sListView.setOnItemClickListener(this);
	}
	
	public void loadDir(String fragTag,DirControllerImpl dirImpl){
		this.fragTag = fragTag;
		this.dirImpl = dirImpl;
		// A finished or pending load never starts a second request, even if fragTag now differs.
		if(hasLoaded || isLoading){
			showDir();
		}else{
			// 判断网络
			boolean isNetWorkOk = PhoneUtils.isNetworkOk(mContext);
			if(!isNetWorkOk){
				dirImpl.noNetWork();
				ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_network_wrong));
			}else{
				// Set before the request so that a second loadDir made before the reply does not
				// send another one.
				isLoading = true;
				loadDialog.loadDialogShow();
				dirImpl.requestDirData(fragTag,dirHandler);
			}
		}
	}
	
	public void closeDir(DirControllerImpl dirImpl,boolean hasAnmi){
		this.dirImpl = dirImpl;
		dissDir(hasAnmi);
	}
	
	private void showDir(){
		this.setVisibility(View.VISIBLE);
		// ABSOLUTE values are pixels: the panel moves from 1500 px above its place down to it in
		// 500 ms.
		TranslateAnimation tranAnim = new TranslateAnimation(Animation.ABSOLUTE,0f,Animation.ABSOLUTE,0f,Animation.ABSOLUTE,-1500f,Animation.ABSOLUTE,0f);
		tranAnim.setDuration(500);
		DirLayout.this.startAnimation(tranAnim);
	}
	
	private void dissDir(boolean hasAnim){
		// Only a visible panel is animated upward; in every case it becomes GONE at once, without
		// waiting for the animation.
		if((DirLayout.this.getVisibility()==View.VISIBLE) && hasAnim){
			TranslateAnimation tranAnim = new TranslateAnimation(Animation.ABSOLUTE,0f,Animation.ABSOLUTE,0f,Animation.ABSOLUTE,0f,Animation.ABSOLUTE,-1500f);
			tranAnim.setDuration(500);
			DirLayout.this.startAnimation(tranAnim);
		}
		this.setVisibility(View.GONE);
	}
	
	// 请求成功
	protected void requestSuccess(){
		// Each success builds fresh lists and adapters; sListView is given its adapter only in
		// showSubLayout, once some parent has children.
		dirPBeans = new ArrayList<DirBean>();
		dirSBeans = new ArrayList<DirBean>();
		dirPAdapter = new DirAdapter(mContext, dirPBeans, "DIR_PARENT", fListView);
		dirSAdapter = new DirAdapter(mContext, dirSBeans, "DIR_SUB", sListView);
		fListView.setAdapter(dirPAdapter);
		// 转换json
		new Thread(loadDirRun).start();
	}
	
	protected Runnable loadDirRun = new Runnable() {
		@Override
		public void run() {
			// 保存
			dirImpl.saveDirData(fragTag,jsonStr);
			// 查询
			dirPBeans.clear();
			List<DirBean> fBeans;
			// The tag passed to findFDirData depends on the fragment: the course industry tag
			// gives "行业", the course unit tag "单位", and any other tag "目录".
			if(fragTag.equals(ResourceUtils.getString(R.string.course_fragment_tag_all_industry_dir))){
				fBeans = dirImpl.findFDirData(fragTag, "行业");
			}else if(fragTag.equals(ResourceUtils.getString(R.string.course_fragment_tag_all_unit_dir))){
				fBeans = dirImpl.findFDirData(fragTag, "单位");
			}else{
				fBeans = dirImpl.findFDirData(fragTag, "目录");
			}
			// findFDirData answers null when the catalogue has no root row; that shows as no data.
			if(fBeans != null){
				dirPBeans.addAll(fBeans);
			}
			// 通知显示数据
			Message sMsg = new Message();
			sMsg.what = GET_DIRPBEAN;
			// dirPBeans is filled off the handler's thread; the handler then opens the panel and
			// refreshes the adapter.
			dirHandler.sendMessage(sMsg);
		}
	};
	
	// 显示 parentlistview
	protected void showParentLayout(){
		// With no parents, the panel is not shown. Only showNoDatas is called.
		loadDialog.loadDialogDismiss();
		if(ListUtils.isEmpty(dirPBeans)){
			if(dirImpl != null){
				dirImpl.showNoDatas();
			}
			return;
		}
		showDir();
		dirPAdapter.notifyDataSetChanged(false);
	}
	
	// 显示 sublistview
	protected void showSubLayout(DirBean dirPBean){
		dirSBeans.clear();
		// ArrayList.addAll throws NullPointerException on null, so findSDirData has to return a
		// list, empty when there are no children.
		dirSBeans.addAll(dirImpl.findSDirData(fragTag, dirPBean.getName(), dirPBean.getRule_id(), dirPBean.getMy_id()));
		if(ListUtils.isEmpty(dirSBeans)){
			// The list shown may be bound to dirSBeans already; it must hear that it emptied.
			dirSAdapter.notifyDataSetChanged(true);
			if(dirImpl != null){
				dirImpl.showNoDatas();
			}
		}else{
			dirSAdapter.notifyDataSetChanged(true);
			sListView.setAdapter(dirSAdapter);
			sListView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.fListView:
			dirPAdapter.setSelectItem(position);
			dirPAdapter.notifyDataSetChanged(false);
			
			DirBean dirPBean = dirPBeans.get(position);
			// For a leaf parent the tab title is its own name, except that "全部" maps to the
			// fragment's literal. For example, with the industry tag, tapping "全部" sends "行业" and
			// tapping a row named X sends X.
			if(!dirPBean.isHasSubDir()){
				String tabTitle;
				if(fragTag.equals(ResourceUtils.getString(R.string.course_fragment_tag_all_industry_dir))){
					if(dirPBean.getName().equals("全部")){
						tabTitle = "行业";
					}else{
						tabTitle = dirPBean.getName(); 
					}
				}else if(fragTag.equals(ResourceUtils.getString(R.string.course_fragment_tag_all_unit_dir))){
					if(dirPBean.getName().equals("全部")){
						tabTitle = "单位";
					}else{
						tabTitle = dirPBean.getName(); 
					}
				}else{
					if(dirPBean.getName().equals("全部")){
						tabTitle = "目录";
					}else{
						tabTitle = dirPBean.getName(); 
					}
				}
				// 刷新数据
				reshListData(tabTitle, dirPBean.getRule_id());
			}else{
				showSubLayout(dirPBean);
			}
			break;
		case R.id.sListView:
			DirBean dirSBean = dirSBeans.get(position);
			String tabTitle;
			if(dirSBean.getName().equals("全部")){
				tabTitle = dirSBean.getTitleName();
			}else{
				tabTitle = dirSBean.getName();
			}
			// 刷新数据
			reshListData(tabTitle, dirSBean.getRule_id());
			break;
		default:
			break;
		}
		
	}
	
	// 重新加载
	public void reshListData(String tabTitle,String rule_id) {
		// 判断网络
		boolean isNetWorkOk = PhoneUtils.isNetworkOk(mContext);
		// When offline, this only shows a toast, and the controller is told nothing, unlike
		// loadDir, which also calls noNetWork.
		if(!isNetWorkOk){
			ToastUtils.show(mContext,ResourceUtils.getString(R.string.common_network_wrong));
		}else{
			dirImpl.reshListData(fragTag, tabTitle, rule_id);
		}
	}
	
	/**
	 * Supplied by the host. findFDirData may return null; requestDirData must reply on the given
	 * handler with the codes dirHandler handles.
	 */
	public interface DirControllerImpl {
		
		// 1.保存数据
		public boolean saveDirData(String fragTag ,String jsonStr);
		
		// 2.查询父级数据
		public List<DirBean> findFDirData(String fragmentTag, String pTag);
		
		// 3.查询子级数据
		public List<DirBean> findSDirData(String fragTag,String r_tag ,String tag, String par_id);
		
		// 4.无网络情况
		public void noNetWork();
		
		// 5.没有数据
		public void showNoDatas();
		
		// 6.刷新列表数据
		public void reshListData(String fragTag,String tabTitle,String rule_id);
		
		// 7.重新请求目录数据
		public void requestDirData(String fragTag, final Handler fhandler);
	}
}
