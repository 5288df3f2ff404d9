/*
 * The work runs on a new thread. The apk is downloaded to a .part file and renamed, read with
 * PackageManager, and a Resources object is built for it. Results and progress return through a
 * main-looper handler, so every LoadSkinAPKImpl callback from that thread runs on the main thread.
 * On any failure the cached apk is deleted, so the next attempt downloads it again.
 */
package com.zxy.mlds.common.base.model.skin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.zxy.mlds.business.main.ZXYApplication;
import com.zxy.mlds.common.utils.FileUtils;
import com.zxy.mlds.common.utils.StringUtils;

import java.io.File;
import java.io.IOException;

/**
 * Fetches the skin apk (kept as skin/<skinName>.apk, so a skin already on disk is not fetched again),
 * makes ZXYApplication.skinResources and skinPackageName point into it and tells the skin observers.
 * Without a skin_url the app keeps its own resources.
 */
public class LoadSkinApkNew {

	private LoadSkinParams params;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public LoadSkinApkNew(LoadSkinParams params) {
		this.params = params;
	}

	public void loadSkinApk() {
		// With an empty URL, completion is reported at once on the caller's thread and resources
		// are left unchanged.
		if (StringUtils.isEmpty(params.skinUrl)) {
			params.loadImpl.completeLoadSkinApk();
			return;
		}
		new Thread(() -> {
			File apk = new File(params.context.getDir("skin", Context.MODE_PRIVATE), params.skinName + ".apk");
			try {
				// An existing file counts as complete, because a download reaches this name only
				// through the rename.
				if (!apk.exists())
					download(apk);
				PackageManager pm = params.context.getPackageManager();
				final PackageInfo info = pm.getPackageArchiveInfo(apk.getPath(), 0);
				if (info == null)
					throw new IOException("not an apk: " + params.skinUrl);
				// Pointing both source dirs at the archive lets getResourcesForApplication load
				// resources from an apk that is not installed.
				info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
				final Resources resources = pm.getResourcesForApplication(info.applicationInfo);
				// The static fields are set and observers notified on the main thread, before
				// completion is reported.
				mainHandler.post(() -> {
					ZXYApplication.skinResources = resources;
					ZXYApplication.skinPackageName = info.packageName;
					ChangeSkinObservedSubject.getInstance().notifySkinChange();
					params.loadImpl.completeLoadSkinApk();
				});
			} catch (Exception e) {
				e.printStackTrace();
				// Removes a broken or non-apk file so it is not reused.
				apk.delete();
				mainHandler.post(params.loadImpl::errorLoadSkinApk);
			}
		}).start();
	}

	private void download(File apk) throws IOException {
		// Downloading to a separate .part file means an interrupted download never looks like a
		// complete apk.
		File part = new File(apk.getPath() + ".part");
		FileUtils.download(params.skinUrl, part, progress -> mainHandler.post(() -> params.loadImpl.loadingSkinApk(progress)));
		if (!part.renameTo(apk))
			throw new IOException("cannot keep " + apk);
	}
}
