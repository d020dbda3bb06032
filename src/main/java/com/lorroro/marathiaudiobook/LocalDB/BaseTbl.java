/*
 * Wraps a DbHelper so table classes can open readable or writable SQLite databases and release
 * databases and cursors through one shared helper.
 */
package com.lorroro.marathiaudiobook.LocalDB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class BaseTbl implements BaseColumns {
	private DbHelper dbHelper = null;

	public BaseTbl(Context context) {
		this.dbHelper = new DbHelper(context);
	}

	public SQLiteDatabase getWritableDb() {
		return dbHelper.getWritableDatabase();
	}

	public SQLiteDatabase getReadableDb() {
		return dbHelper.getReadableDatabase();
	}

	/**
	 * Skips null or already closed handles, so calling it twice or after a failed open does not
	 * throw.
	 */
	public void closeDb(SQLiteDatabase db) {
		if (null != db && db.isOpen()) {
			db.close();
		}
	}

	public void closeCursor(Cursor c) {
		if (null != c && !c.isClosed()) {
			c.close();
		}
	}

}
