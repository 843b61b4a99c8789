package com.lanterel.toutiao.common.cache.dao.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {

	public static SQLiteDatabase database;
	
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
