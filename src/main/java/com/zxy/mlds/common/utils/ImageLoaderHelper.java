/*
 * Builds Universal Image Loader settings: a global configuration with lowered thread priority, one
 * cached size per image in memory, MD5-named disk files in a 50 MB cache and newest-first task
 * order, plus display options that cache in memory and on disk, honour EXIF orientation and decode
 * to RGB_565.
 */
package com.zxy.mlds.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderHelper {

	public static ImageLoaderConfiguration configImageLoader(Context context) {
		return new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).build();
	}

	public static DisplayImageOptions configDisplay() {
		// Resource id 0 leaves out the placeholder for loading, empty and failed URIs.
		return configDisplay(0, 0, 0);
	}

	public static DisplayImageOptions configDisplay(int loadingRes, int emptyRes, int failRes) {
		return new DisplayImageOptions.Builder().showImageOnLoading(loadingRes).showImageForEmptyUri(emptyRes)
				.showImageOnFail(failRes).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
