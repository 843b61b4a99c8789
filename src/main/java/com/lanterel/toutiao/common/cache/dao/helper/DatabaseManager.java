/*
 * Holds one writable SQLite connection in a static field, shared by every caller. It opens the
 * connection through DbOpenHelper on first request and drops it on close, so the next request
 * reopens it. The instance form only keeps an application context for the static getDatabase, and
 * both paths share the same connection.
 */
package com.lanterel.toutiao.common.cache.dao.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {

	public static SQLiteDatabase database;
	private static DatabaseManager instance;
	private final Context context;

	private DatabaseManager(Context context) {
		this.context = context;
	}

	public static synchronized DatabaseManager getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseManager(context.getApplicationContext());
		}
		return instance;
	}

	public SQLiteDatabase getDatabase() {
		return getDatabase(context);
	}
	
	public static  SQLiteDatabase getDatabase(Context context){
		if(database == null){
			database = new DbOpenHelper(context).getWritableDatabase();
		}
		return database;
	}
	
	public static  void closeDatabase(){
		if(database != null && database.isOpen()){
			database.close();	
			database = null;
		}
	}
}
