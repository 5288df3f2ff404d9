/*
 * Holds what LoadSkinApkNew needs: a context for the private skin dir and PackageManager, the URL,
 * the cached file's name and the callbacks. The package-private fields are read directly.
 */
package com.zxy.mlds.common.base.model.skin;

import android.content.Context;

public class LoadSkinParams {
	Context context;
	String skinUrl;
	String skinName;
	LoadSkinAPKImpl loadImpl;

	public LoadSkinParams(Context context, String skinUrl, String skinName, LoadSkinAPKImpl loadImpl) {
		this.context = context;
		this.skinUrl = skinUrl;
		this.skinName = skinName;
		this.loadImpl = loadImpl;
	}
}
