/*
 * Process-wide crash logger: init installs the singleton as the default uncaught exception
 * handler, which logs each crash, appends the time, thread name and stack trace to crash.log in
 * the app files directory, and then passes the crash on.
 */
package com.zxy.mlds.common.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private File logFile;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		logFile = new File(context.getFilesDir(), "crash.log");
		// The earlier handler is kept so each crash still reaches it; init must run before a
		// crash, or logFile is null.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", thread.getName(), ex);
		try (PrintWriter out = new PrintWriter(new FileWriter(logFile, true))) {
			out.println(new java.util.Date() + " " + thread.getName());
			ex.printStackTrace(out);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (defaultHandler != null)
			defaultHandler.uncaughtException(thread, ex);
	}
}
