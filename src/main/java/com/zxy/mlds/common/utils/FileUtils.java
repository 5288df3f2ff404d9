package com.zxy.mlds.common.utils;

import com.zxy.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.zxy.mlds.business.offline.bean.OfflineDocInfoBean;
import com.zxy.mlds.common.constant.GlobalConstants;

import org.litepal.crud.DataSupport;

import java.io.File;

public class FileUtils {

	public static void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteFile(child);
		file.delete();
	}

	public static void cleanUnUseCourseFile() {
		cleanCourseDir(new File(GlobalConstants.saveCourseFileDir()));
	}

	private static void cleanCourseDir(File dir) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			if (f.isDirectory())
				cleanCourseDir(f);
			else if (DataSupport.where("savelocalUrl = ?", f.getPath()).find(OfflineCourseSectionBean.class).isEmpty()
					&& DataSupport.where("savelocalUrlEncrpit = ?", f.getPath()).find(OfflineCourseSectionBean.class).isEmpty())
				f.delete();
		}
	}

	public static void cleanUnUseDocFile() {
		cleanDocDir(new File(GlobalConstants.saveDocDownedFileDir()));
		cleanDocDir(new File(GlobalConstants.saveDocCarchFileDir()));
	}

	/** Doc files sit at dir/doc_id/fileName; a file no OfflineDocInfoBean row names is removed. */
	private static void cleanDocDir(File dir) {
		File[] docDirs = dir.listFiles();
		if (docDirs == null)
			return;
		for (File docDir : docDirs) {
			File[] files = docDir.listFiles();
			if (files == null) {
				docDir.delete();
				continue;
			}
			for (File f : files)
				if (DataSupport.where("doc_id = ? and fileName = ?", docDir.getName(), f.getName()).find(OfflineDocInfoBean.class).isEmpty())
					deleteFile(f);
		}
	}

	public static void deleteCourseDocDownload() {
		File[] files = new File(GlobalConstants.saveCourseDocFileDir()).listFiles();
		if (files != null)
			for (File f : files)
				deleteFile(f);
	}
}
