/*
 * Same shape as the cache record helper but with its own database file: one local_data table of
 * key, value and update time, keyed by cache_key, with only a clear-all operation.
 */
package com.lanterel.toutiao.common.data.cache.local.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Data the app keeps on the device between runs, one row a key (table local_data).
 */
public class LocalDataDao extends SQLiteOpenHelper {

    /**
     * One instance, made from the application context on first request.
     */
    private static LocalDataDao instance;

    private LocalDataDao(Context context) {
        super(context, "local_data.db", null, 1);
    }

    public static synchronized LocalDataDao getInstance(Context context) {
        if (instance == null) {
            instance = new LocalDataDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE local_data (cache_key TEXT PRIMARY KEY, value TEXT, update_time INTEGER)");
    }

    /**
     * Only version 1 exists, so upgrades do nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void deleteAll() {
        getWritableDatabase().delete("local_data", null, null);
    }
}
