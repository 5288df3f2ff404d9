// Stand-in for LitePal: opens the app's one SQLite database.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

public class Connector {
	private static SQLiteDatabase db;
	private static Context owner;

	public static synchronized SQLiteDatabase getDatabase() {
		Context context = LitePalApplication.getContext();
		if (db == null || owner != context || !db.isOpen()) {
			// Opens a fixed "litepal.db" and creates no tables, unlike LitePal, which takes the
			// name and tables from litepal.xml.
			db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
			owner = context;
		}
		return db;
	}
}
