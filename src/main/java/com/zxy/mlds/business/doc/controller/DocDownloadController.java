/*
 * Fetches a document's file for DocDetailActivity in one of two modes. A real download spends the
 * doc's integral and stores the file in the downloaded directory. A preview costs "0", goes to the
 * cache directory and is opened when done. setDatas must run first, because docFile builds every
 * path from the fields it sets. The flow runs from downloadFile, to the server request, to handler
 * message 3, to the worker thread in loadDocLength, and back through the handler's progress, end
 * and fail messages, which update the activity's loading dialog.
 */
package com.zxy.mlds.business.doc.controller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.zxy.mlds.business.doc.view.DocDetailActivity;
import com.zxy.mlds.business.main.R;
import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.business.offline.bean.OfflineDocInfoBean;
import com.zxy.mlds.common.base.bean.BaseJson;
import com.zxy.mlds.common.constant.GlobalConstants;
import com.zxy.mlds.common.utils.FileUtils;
import com.zxy.mlds.common.utils.JsonUtils;
import com.zxy.mlds.common.utils.ToastUtils;

import java.io.File;

public class DocDownloadController {
	/**
	 * These values stay clear of the request codes 1, 3, 4, 7 and 8 that the same handler
	 * receives.
	 */
	private static final int LOAD_PROGRESS = 100, LOAD_END = 101, LOAD_FAIL = 102;
	private DocDetailActivity activity;
	private String doc_id, titleName, fileName, docUrl;
	/**
	 * Set by downloadFile and then read by the worker thread and the handler, so it chooses the
	 * target directory, the offline flag and the end action of the download in progress.
	 */
	private boolean realyDownload;

	public DocDownloadController(DocDetailActivity activity) {
		this.activity = activity;
	}

	public void setDatas() {
		doc_id = activity.getDetailBean().getMy_id();
		titleName = activity.getDetailBean().getName();
		// The type is the file extension, so the title "Guide" with type "pdf" gives "Guide.pdf".
		fileName = titleName + "." + activity.getDetailBean().getType();
	}

	private File docFile(boolean downed) {
		// The path is the chosen directory, then doc_id, "/" and fileName, such as
		// ".../42/Guide.pdf".
		return new File((downed ? GlobalConstants.saveDocDownedFileDir() : GlobalConstants.saveDocCarchFileDir())
				+ doc_id + "/" + fileName);
	}

	public void downloadFile(boolean realyDownload) {
		this.realyDownload = realyDownload;
		// An existing downloaded copy always skips the request. A cached copy only counts for a
		// preview, so a real download still requests the file when only the cache exists.
		if (hasDownloadFile() || !realyDownload && docFile(false).exists()) {
			if (realyDownload)
				ToastUtils.show(activity, activity.preStr(R.string.doc_detail_downloaded));
			else
				openDesDoc();
			return;
		}
		activity.getController().getTabBottomController().requestDownloadDoc(doc_id,
				realyDownload ? activity.getDetailBean().getIntegral() : "0", handler);
	}

	public void loadDocLength() {
		new Thread(() -> {
			File file = docFile(realyDownload);
			// Writing to a ".tmp" sibling keeps partial data off the final path, and a failure
			// deletes it.
			File temp = new File(file.getPath() + ".tmp");
			try {
				// Progress arrives as a number and is sent to the handler as text such as "37%".
				FileUtils.download(docUrl, temp, percent -> handler.obtainMessage(LOAD_PROGRESS, percent + "%").sendToTarget());
				// Cached copies go before the new file is in place, so deleteDoc cannot reach it.
				if (realyDownload)
					activity.getController().deleteDoc();
				temp.renameTo(file);
				new OfflineDocInfoBean(ZXYApplication.getLogin_Org(), ZXYApplication.getLoginUserId(), doc_id, titleName,
						fileName, realyDownload ? "1" : "0").save();
				handler.sendEmptyMessage(LOAD_END);
			} catch (Exception e) {
				e.printStackTrace();
				temp.delete();
				handler.sendEmptyMessage(LOAD_FAIL);
			}
		}).start();
	}

	public void openDesDoc() {
		// The downloaded copy wins when both exist; otherwise the cached preview is opened.
		File file = docFile(hasDownloadFile());
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(activity.getDetailBean().getType().toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FileProvider needs the authority to match the provider declared for the app, and the
		// read flag lets the viewer open the content URI.
		intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
				mime == null ? "*/*" : mime);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtils.show(activity, activity.preStr(R.string.doc_detail_open_fail));
		}
	}

	public boolean hasDownloadFile() {
		return docFile(true).exists();
	}

	/**
	 * The handler is created with the controller on that thread's looper, so worker-thread
	 * messages update the dialog on the same thread.
	 */
	private Handler handler = new Handler(msg -> {
		switch (msg.what) {
		case 1:
			activity.loadDialog.loadDialogShow();
			break;
		case 3:
			TabBottomController bottomController = activity.getController().getTabBottomController();
			// The file is fetched only when the parsed flag is "1"; otherwise the dialog closes
			// and a toast reports missing score.
			if (bottomController.parseIsdownloadParams((String) msg.obj).equals("1")) {
				docUrl = JsonUtils.getKeyResult((String) msg.obj, "url");
				loadDocLength();
			} else {
				activity.loadDialog.loadDialogDismiss();
				ToastUtils.show(activity, activity.preStr(R.string.doc_detail_download_noscore));
			}
			break;
		case LOAD_PROGRESS:
			activity.loadDialog.loadHint(activity.preStr(R.string.doc_detail_load_progress).replace("%s", (String) msg.obj));
			break;
		case LOAD_END:
			activity.loadDialog.loadDialogDismiss();
			// Resetting the hint stops the next dialog from showing the last percentage.
			activity.loadDialog.loadHint(activity.preStr(R.string.common_progressbar_loading));
			if (realyDownload) {
				ToastUtils.show(activity, activity.preStr(R.string.doc_detail_download_success));
				activity.getTabBottomView().showView();
			} else
				activity.getController().finishDesDoc();
			break;
		case 7:
			activity.loadDialog.loadDialogDismiss();
			ToastUtils.show(activity, ((BaseJson) msg.obj).getMsg());
			break;
		case 4:
		case 8:
		case LOAD_FAIL:
			// Messages 4 and 8 from the request and LOAD_FAIL from the worker all close the
			// dialog, reset its hint and show the same failure toast.
			activity.loadDialog.loadDialogDismiss();
			activity.loadDialog.loadHint(activity.preStr(R.string.common_progressbar_loading));
			ToastUtils.show(activity, activity.preStr(R.string.doc_detail_load_fail));
			break;
		}
		return true;
	});
}
