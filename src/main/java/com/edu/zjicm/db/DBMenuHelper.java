/*
 * Opens a SQLite file named by the caller at schema version 1. When the file is first created, it
 * adds the user_menu table with a user id column and a menu text column.
 */
package com.edu.zjicm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 用户菜单数据库：每个用户一行，menuItem 存其菜单
 */
public class DBMenuHelper extends SQLiteOpenHelper {

	private static final int VERSION = 1;

	public DBMenuHelper(Context context, String name) {
		super(context, name, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// "if not exists" lets this succeed against a file that already has the table.
		db.execSQL("create table if not exists user_menu (userID varchar(50), menuItem varchar(200))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
