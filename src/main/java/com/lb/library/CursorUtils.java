/*
 * Releases a query cursor and the database it came from in one call, so callers need no null
 * checks of their own.
 */
package com.lb.library;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库游标工具类
 * 
 */
public final class CursorUtils {

	/**
	 * Closes the cursor, then the database; either may be null.
	 */
	public static void close(Cursor cursor, SQLiteDatabase database) {
		if (cursor != null) {
			cursor.close();
		}
		if (database != null) {
			database.close();
		}
	}
}
