/*
 * Reads and writes per-user menu strings in the user_menu table of the menu.db database opened
 * through DBMenuHelper. Each method opens the database and closes it before returning, while
 * destoryDB closes the helper itself.
 */
package com.edu.zjicm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 用户菜单表的数据访问
 */
public class MenuDAO {

	/**
	 * 连接数据库
	 */
	private DBMenuHelper dbOpenHelper = null;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public MenuDAO(Context context) {
		this.dbOpenHelper = new DBMenuHelper(context, "menu.db");
	}

	public int save(String userID, String menuItem) {

		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Stays -1 when the max query returns no row.
		int maxUserID = -1;

		values.put("userID", userID);
		values.put("menuItem", menuItem);

		db.beginTransaction();
		try {

			db.insert("user_menu", null, values);
			// Returns the largest userID in the whole table, not necessarily the row just
			// inserted: with rows 5 and 9, saving 7 returns 9.
			Cursor cursor = db.rawQuery("select max(userID) from user_menu",
					null);
			if (cursor.moveToFirst()) {
				maxUserID = (int) cursor.getLong(0);
			}
			cursor.close();
			// Marks the insert for commit; if the insert or query throws, endTransaction rolls it
			// back and the database is still closed.
			db.setTransactionSuccessful();

		} finally {
			db.endTransaction();
			db.close();
		}

		return maxUserID;
	}

	public String getMenuByID(Context context, String userID) {

		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// Reads the first row matching userID and returns its menuItem, or null when no row
		// matches.
		Cursor cursor = db.query("user_menu",
				new String[] { "menuItem" }, "userID=?",
				new String[] { String.valueOf(userID) }, null, null, null,
				null);
		String menuItem = null;
		if (cursor.moveToFirst()) {
			menuItem = cursor.getString(cursor.getColumnIndex("menuItem"));
			cursor.close();
			db.close();
		} else {
			cursor.close();
			db.close();
		}
		return menuItem;
	}

	public void update(String userID, String menuItem) {

		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("menuItem", menuItem);

		// Changes nothing when no row has this userID; no row is inserted.
		db.update("user_menu", values, "userID=?",
				new String[] { String.valueOf(userID) });
		db.close();
	}

	public void destoryDB() {
		if (this.dbOpenHelper != null) {
			dbOpenHelper.close();
		}
	}
}
