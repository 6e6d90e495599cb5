/*
 * Defines the SQLite schema for a database file named dictionary.db at schema version 18, passing
 * both to its superclass. Creation builds two tables with identical columns, one for new words and
 * one for history. On an upgrade both tables are dropped and rebuilt through onCreate, so every
 * stored row is lost.
 */
package com.evmelin.dreye.htc;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

final class DictionaryDbHelper extends DatabaseOpenHelper {
	final DreDatabaseDictionaryProvider provider;
	
	DictionaryDbHelper(DreDatabaseDictionaryProvider dbProvider, Context context) {
		super(context, "dictionary.db", null, 18);
		provider = dbProvider;
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE NewWordsTable (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"keyword  TEXT" +
				", dictID INTEGER" +
				", dictName TEXT" +
				", times INTEGER" +
				", dbIndex INTEGER" +
				", createdTime TEXT" +
				", pinyin TEXT " +
				");");
		
		database.execSQL("CREATE TABLE HistoryTable (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"keyword  TEXT" +
				", dictID INTEGER" +
				", dictName TEXT" +
				", times INTEGER" +
				", dbIndex INTEGER" +
				", createdTime TEXT" +
				", pinyin TEXT " +
				");");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("Dr.eye", "w1: Upgrading database from version " + oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		// IF EXISTS keeps the drop from failing when a table was never created.
		db.execSQL("DROP TABLE IF EXISTS NewWordsTable");
		db.execSQL("DROP TABLE IF EXISTS HistoryTable");
		onCreate(db);
	}
}
