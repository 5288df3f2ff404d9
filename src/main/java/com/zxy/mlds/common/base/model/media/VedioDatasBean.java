/*
 * Pairs a MediaPlayBean with a flag that makes the player read a cached local file instead of the
 * remote URL.
 */
package com.zxy.mlds.common.base.model.media;

/**
 * VitamioPlayerLayout.startViewPlay的播放数据，isCarchLoad为true时播放本地文件
 */
public class VedioDatasBean {

	private MediaPlayBean mediaPlayBean;
	/**
	 * True selects the local copy.
	 */
	private boolean isCarchLoad;

	public VedioDatasBean(MediaPlayBean mediaPlayBean, boolean isCarchLoad) {
		this.mediaPlayBean = mediaPlayBean;
		this.isCarchLoad = isCarchLoad;
	}

	public MediaPlayBean getMediaPlayBean() {
		return mediaPlayBean;
	}

	public boolean isCarchLoad() {
		return isCarchLoad;
	}
}
