package com.mivebex.btvnews;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The local cache. Each table, named by its caller ("NewsCats", "NewsExtra"+category id, "livetv",
 * "Alarm"), is created when first used and holds rows of one int (column 1) and six strings
 * (columns 2 to 7), read back in the order they were added.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	public DatabaseHandler(Context context) {
		super(context, "btvnews.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private SQLiteDatabase table(String table) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS \"" + table
				+ "\" (c1 INTEGER, c2 TEXT, c3 TEXT, c4 TEXT, c5 TEXT, c6 TEXT, c7 TEXT)");
		return db;
	}

	public void addfav_news(int id, String s2, String s3, String s4, String s5, String s6,
			String s7, String table) {
		SQLiteDatabase db = table(table);
		db.execSQL("INSERT INTO \"" + table + "\" VALUES (?, ?, ?, ?, ?, ?, ?)",
				new Object[] { id, s2, s3, s4, s5, s6, s7 });
		db.close();
	}

	/** Column 1 to 7 of every row, as strings. */
	public List<String> getData_news(int column, String table) {
		List<String> data = new ArrayList<String>();
		SQLiteDatabase db = table(table);
		Cursor cursor = db.rawQuery("SELECT c" + column + " FROM \"" + table + "\" ORDER BY rowid", null);
		while (cursor.moveToNext()) {
			data.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return data;
	}

	public void clearall_news(String table) {
		SQLiteDatabase db = table(table);
		db.execSQL("DELETE FROM \"" + table + "\"");
		db.close();
	}

	/** Deletes the rows whose column 1 is id and column 2 is s2. */
	public void delete_news(int id, String s2, String table) {
		SQLiteDatabase db = table(table);
		db.execSQL("DELETE FROM \"" + table + "\" WHERE c1 = ? AND c2 = ?", new Object[] { id, s2 });
		db.close();
	}
}
