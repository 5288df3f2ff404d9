package com.zxy.mlds.common.base.model.skin;

// Called on the main thread.
public interface LoadSkinAPKImpl {
	void loadingSkinApk(int progress);

	void completeLoadSkinApk();

	void errorLoadSkinApk();
}
