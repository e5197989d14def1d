/*
 * Wraps one SQLite table whose schema is built from COLUMNS, so row maps and insert order both
 * follow that array. Callers open the store before use and close it after; every method is
 * synchronized on the instance.
 */
package com.galvovex.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Local store of events kept while a report interval is set; DataAnalysisUploader sends them in a
 * batch and deletes what the server took.
 */
public class EventDatabase {

	/** insertEvent's values in order; the columns no event method fills are named ext1..ext7. */
	static final String[] COLUMNS = {"type", "uid", "v", "mainVersion", "cname", "aid", "bid", "rt",
			"ext1", "ext2", "ext3", "ext4", "t", "ext5", "ext6", "separator", "ext7"};
	private static final String TABLE = "events";

	private final SQLiteOpenHelper helper;
	private SQLiteDatabase db;

	public EventDatabase(Context context) {
		// The database is version 1 and onUpgrade is empty, so raising the version would leave the
		// old table as it is.
		helper = new SQLiteOpenHelper(context, "galvovex_events.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// AUTOINCREMENT keeps ids rising and never reuses them, which lets deleteEvents
				// remove everything up to one id without touching rows added later.
				StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
				for (String c : COLUMNS) {
					sql.append(", ").append(c).append(" TEXT");
				}
				db.execSQL(sql.append(")").toString());
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public synchronized void open() {
		if (db == null || !db.isOpen()) {
			db = helper.getWritableDatabase();
		}
	}

	public synchronized void close() {
		// This closes the database too, and db is set to null, so open must be called again before
		// any other method.
		helper.close();
		db = null;
	}

	/** Takes one value per column of COLUMNS and returns the new row id. */
	public synchronized long insertEvent(String... values) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < COLUMNS.length; i++) {
			// Missing values become empty strings, and values past the last column are ignored;
			// with three values, the fourth through seventeenth columns get an empty string.
			cv.put(COLUMNS[i], i < values.length ? values[i] : "");
		}
		return db.insert(TABLE, null, cv);
	}

	/** Every stored event, oldest first, as column name to value (with "_id"). */
	public synchronized List<Map<String, String>> getEvents() {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// With no selection and ordering by _id, the query returns all rows oldest first.
		Cursor c = db.query(TABLE, null, null, null, null, null, "_id");
		try {
			while (c.moveToNext()) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					row.put(c.getColumnName(i), c.getString(i));
				}
				rows.add(row);
			}
		} finally {
			c.close();
		}
		return rows;
	}

	public synchronized void deleteEvents(long maxId) {
		db.delete(TABLE, "_id <= ?", new String[]{String.valueOf(maxId)});
	}
}
