/*
 * File helpers for offline content: a downloader with percent progress, a recursive delete, sweeps
 * that remove files under the course and doc folders that no local database row still names, and a
 * wipe of course doc downloads. The sweeps query LitePal once per file, matching either stored
 * course path column or the doc id and file name pair.
 */
package com.zxy.mlds.common.utils;

import com.zxy.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.zxy.mlds.business.offline.bean.OfflineDocInfoBean;
import com.zxy.mlds.common.constant.GlobalConstants;

import org.litepal.crud.DataSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtils {

	public interface Progress {
		void percent(int percent);
	}

	/** Fetches url into file, telling progress (may be null) each new whole percent of a known length; a failed fetch leaves no file. */
	public static void download(String url, File file, Progress progress) throws IOException {
		// Creates the target folder first; an existing folder is fine.
		file.getParentFile().mkdirs();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// 15-second limits for connecting and for each read wait; a timeout is an IOException,
		// which deletes the partial file below.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
			// getContentLength is -1 when the server sends no length, which keeps progress silent.
			// percent starts at -1 so the first chunk always reports: 8192 of 100000 bytes reports
			// 8.
			long length = conn.getContentLength(), loaded = 0, percent = -1;
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				loaded += n;
				if (progress != null && length > 0 && loaded * 100 / length != percent)
					progress.percent((int) (percent = loaded * 100 / length));
			}
		} catch (IOException e) {
			file.delete();
			throw e;
		} finally {
			conn.disconnect();
		}
	}

	public static void deleteFile(File file) {
		File[] children = file.listFiles();
		// listFiles is null for a plain file, which is deleted at once; folders are emptied first
		// because a non-empty folder cannot be deleted.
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
			// Folders are searched recursively but never removed; a file stays if savelocalUrl or
			// savelocalUrlEncrpit equals its full path.
			if (f.isDirectory())
				cleanCourseDir(f);
			else if (DataSupport.where("savelocalUrl = ?", f.getPath()).find(OfflineCourseSectionBean.class).isEmpty()
					&& DataSupport.where("savelocalUrlEncrpit = ?", f.getPath()).find(OfflineCourseSectionBean.class).isEmpty())
				f.delete();
		}
	}

	public static void cleanUnUseDocFile() {
		cleanDocDir(new File(GlobalConstants.saveDocDownedFileDir()));
		// The downloaded and cached doc folders share the same layout and rules.
		cleanDocDir(new File(GlobalConstants.saveDocCarchFileDir()));
	}

	/** Doc files sit at dir/doc_id/fileName; a file no OfflineDocInfoBean row names is removed. */
	private static void cleanDocDir(File dir) {
		File[] docDirs = dir.listFiles();
		if (docDirs == null)
			return;
		for (File docDir : docDirs) {
			File[] files = docDir.listFiles();
			// A plain file at the top level is not a doc folder and is removed.
			if (files == null) {
				docDir.delete();
				continue;
			}
			// The folder name is the doc_id, so doc_down/42/a.pdf stays only if a row has doc_id
			// 42 and fileName a.pdf.
			for (File f : files)
				if (DataSupport.where("doc_id = ? and fileName = ?", docDir.getName(), f.getName()).find(OfflineDocInfoBean.class).isEmpty())
					deleteFile(f);
		}
	}

	public static void deleteCourseDocDownload() {
		// Removes everything inside course_doc but keeps the folder itself.
		File[] files = new File(GlobalConstants.saveCourseDocFileDir()).listFiles();
		if (files != null)
			for (File f : files)
				deleteFile(f);
	}
}
