/*
 * Opens the app database file at schema version 1 and, only when the file is first created, builds
 * jpush_table, which PushNewsDao reads and writes. onUpgrade does nothing, so raising the version
 * leaves existing tables as they are.
 */
package com.lanterel.toutiao.common.cache.dao.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper{
	
	public DbOpenHelper(Context context) {
		super(context, "xn_db", null, 1);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id autoincrements. Every other column is NOT NULL text, so a row with any null field is
		// rejected on insert.
		StringBuilder sb = new StringBuilder();
		sb.append("create table jpush_table");
		sb.append("(");
		sb.append("_id INTEGER PRIMARY KEY AUTOINCREMENT").append(",");
		sb.append("v_link TEXT  NOT NULL").append(",");
		sb.append("v_topic TEXT  NOT NULL").append(",");
		sb.append("v_source TEXT  NOT NULL").append(",");
		sb.append("d_uid TEXT  NOT NULL").append(",");
		sb.append("push_type TEXT  NOT NULL").append(",");
		sb.append("preload TEXT  NOT NULL").append(",");
		sb.append("url TEXT  NOT NULL").append(",");
		sb.append("time TEXT  NOT NULL").append(",");
		sb.append("content TEXT  NOT NULL");
		sb.append(")");
		
		db.execSQL(sb.toString());
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
