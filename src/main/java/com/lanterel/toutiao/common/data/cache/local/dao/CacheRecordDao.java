/*
 * A singleton SQLite helper over one table of key, value and update time, keyed by cache_key; its
 * only operation empties the table.
 */
package com.lanterel.toutiao.common.data.cache.local.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Records of what the app cached, one row a key (table cache_record).
 */
public class CacheRecordDao extends SQLiteOpenHelper {

    /**
     * Built once from the application context and shared by all callers.
     */
    private static CacheRecordDao instance;

    private CacheRecordDao(Context context) {
        super(context, "cache_record.db", null, 1);
    }

    public static synchronized CacheRecordDao getInstance(Context context) {
        if (instance == null) {
            instance = new CacheRecordDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cache_record (cache_key TEXT PRIMARY KEY, value TEXT, update_time INTEGER)");
    }

    /**
     * Version 1 is the only schema, so no migration runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void deleteAll() {
        getWritableDatabase().delete("cache_record", null, null);
    }
}
