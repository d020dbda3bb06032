/*
 * Opens the app's SQLite database file and, when the file is first created, builds its tables from
 * statements supplied by TransactionManager.
 */
package com.lorroro.marathiaudiobook.LocalDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

	// Database Name
	private static final String DB_NAME = "mab.sql";

	// Database Version
	private static final int DB_VER = 1;

	public DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VER);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// The three tables are created in order; an exception from one statement skips the
		// remaining ones and is not rethrown.
		try {
			sqLiteDatabase.execSQL(TransactionManager
					.getCreateAllSongTableStmt());
			sqLiteDatabase.execSQL(TransactionManager
					.getCreatePlayListSongTableStmt());
			sqLiteDatabase.execSQL(TransactionManager
					.getCreateVideosTableStmt());

			System.out.println("DBDelete OnCreate Called ");
		} catch (Exception ex) {
			ex.getStackTrace();
		}

	}

	/**
	 * SQLiteOpenHelper calls this instead of onCreate when DB_VER is above the version stored in
	 * an existing file.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

		// No upgrade steps; only one schema version exists.

	}

}
