/*
 * Resolves the app's storage folders, each placed inside UrlConstants.FILE_URI under the external
 * files directory, or under internal files when external storage is unavailable.
 */
package com.zxy.mlds.common.constant;

import com.zxy.mlds.business.main.ZXYApplication;

import java.io.File;

public class GlobalConstants {

	public static String CURRENT_FRAGMENT_MANE;

	private static String dir(String name) {
		File root = ZXYApplication.mContext.getExternalFilesDir(null);
		if (root == null)
			root = ZXYApplication.mContext.getFilesDir();
		File dir = new File(root, UrlConstants.FILE_URI + "/" + name);
		// mkdirs creates missing parents and its result is ignored, so an existing folder is fine;
		// the trailing slash lets callers append a file name.
		dir.mkdirs();
		return dir.getPath() + "/";
	}

	public static String saveDocCarchFileDir() {
		return dir("doc_carch");
	}

	public static String saveDocDownedFileDir() {
		return dir("doc_down");
	}

	public static String saveCourseFileDir() {
		return dir("course");
	}

	public static String saveCourseDocFileDir() {
		return dir("course_doc");
	}
}
