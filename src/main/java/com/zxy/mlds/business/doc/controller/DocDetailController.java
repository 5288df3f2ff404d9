/*
 * Coordinates the document detail screen. Its constructor creates a tab pager controller, a bottom
 * tab controller and a download controller for the same DocDetailActivity, and most methods
 * delegate to them. It also decides, from the activity's detail bean, whether the not-viewable
 * view is shown. It deletes the offline document files and records stored for the logged-in user
 * and organization. The tab pager controller doubles as the screen's DisControllerImpl.
 */
package com.zxy.mlds.business.doc.controller;

import android.view.View;

import com.zxy.mlds.business.doc.view.DocDetailActivity;
import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.business.offline.bean.OfflineDocInfoBean;
import com.zxy.mlds.business.offline.controller.OffineDao;
import com.zxy.mlds.common.base.activity.SimpleActivity;
import com.zxy.mlds.common.base.model.dislayout.DisControllerImpl;
import com.zxy.mlds.common.constant.GlobalConstants;

import java.io.File;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DocDetailController implements SimpleActivity.SubDisControllerImpl {
	private DocDetailActivity activity;
	private TabViewPagerController tabPagerController;
	private TabBottomController tabBottomController;
	private DocDownloadController downloadController;

	public DocDetailController(DocDetailActivity activity) {
		this.activity = activity;
		tabPagerController = new TabViewPagerController(activity);
		tabBottomController = new TabBottomController(activity);
		downloadController = new DocDownloadController(activity);
	}

	// ====================== 是否判断是否查看阅读该课程 =========================
	/**
	 * 判断是否查看阅读该课程
	 * */
	public void initLookStatus() {
		try {
			// Any exception here, such as from a detail bean that is not set, is caught and falls
			// back to showing the not-viewable view.
			int status = activity.getDetailBean().getHas_permission();
			switch (status) {
			// Only permission 1 shows the bottom tabs and hides the blocking view; 0 and any other
			// value, for example 2, leave it visible.
			case 0:
				activity.getNotLookView().setVisibility(View.VISIBLE);
				break;
			case 1:
				activity.getTabBottomView().showView();
				activity.getNotLookView().setVisibility(View.GONE);
				break;
			default:
				activity.getNotLookView().setVisibility(View.VISIBLE);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.getNotLookView().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 删除离线文档
	 * */
	public void deleteDoc() throws Exception {
		// Only rows for the current org and user whose realyDownload column is "0" are removed.
		// Query failures propagate to the caller through throws Exception.
		List<OfflineDocInfoBean> docInfoBeans = DataSupport.where(" orgName = ? and user_id = ? and realyDownload = ?",
				ZXYApplication.getLogin_Org(), ZXYApplication.getLoginUserId(), "0").find(OfflineDocInfoBean.class);

		for (OfflineDocInfoBean docBean : docInfoBeans) {
			// Each document can have a copy in both the downloaded and the cache directory, at
			// <dir><doc_id>/<fileName>. Both are deleted when present, and then the database
			// record is removed through OffineDao.
			File file = new File(GlobalConstants.saveDocDownedFileDir() + docBean.getDoc_id() + "/" + docBean.getFileName());
			File fileCarch = new File(GlobalConstants.saveDocCarchFileDir() + docBean.getDoc_id() + "/" + docBean.getFileName());
			if (file.exists()) {
				file.delete();
			}
			if (fileCarch.exists()) {
				fileCarch.delete();
			}
			new OffineDao().deleteDoc(docBean.getDoc_id(), docBean.getTitleName());
		}
	}

	// ================================== 文档下载 =========================== 

	public void setDownloadController() {
		downloadController.setDatas();
	}

	/**
	 * 文档缓存或者下载
	 * */
	public void downloadFile(boolean realyDownload) {
		downloadController.downloadFile(realyDownload);
	}

	public void loadDocLength() {
		downloadController.loadDocLength();
	}

	public void finishDesDoc() {
		downloadController.openDesDoc();
	}

	// ================================== GetSet ===========================
	public TabBottomController getTabBottomController() {
		return tabBottomController;
	}

	public TabViewPagerController getTabPagerController() {
		return tabPagerController;
	}

	public boolean hasDownloadFile() {
		return downloadController.hasDownloadFile();
	}

	@Override
	public DisControllerImpl getDisControllerImpl() {
		return tabPagerController;
	}

}
