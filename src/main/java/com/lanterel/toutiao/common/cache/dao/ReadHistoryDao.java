package com.lanterel.toutiao.common.cache.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanterel.toutiao.common.domain.model.HistorysItem;
import com.lanterel.toutiao.common.domain.model.Image;

import java.util.List;

/**
 * The read history (table read_history), newest read last; reading a page again moves it there.
 */
public class ReadHistoryDao extends SQLiteOpenHelper {

    private static ReadHistoryDao instance;

    private ReadHistoryDao(Context context) {
        super(context, "read_history.db", null, 1);
    }

    public static synchronized ReadHistoryDao getInstance(Context context) {
        if (instance == null) {
            instance = new ReadHistoryDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE read_history (url TEXT PRIMARY KEY, read_time INTEGER, topic TEXT, type TEXT,"
                + " source TEXT, date TEXT, description TEXT, video_link TEXT, image TEXT, videoalltime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(HistorysItem item) {
        ContentValues values = new ContentValues();
        values.put("url", item.getUrl());
        values.put("read_time", item.getReadTime());
        values.put("topic", item.getTopic());
        values.put("type", item.getType());
        values.put("source", item.getSource());
        values.put("date", item.getDate());
        values.put("description", item.getDesc());
        values.put("video_link", item.getVideo_link());
        values.put("image", firstSrc(item.getLbimg()));
        values.put("videoalltime", item.getVideoalltime());
        getWritableDatabase().insertWithOnConflict("read_history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void deleteAll() {
        getWritableDatabase().delete("read_history", null, null);
    }

    private static String firstSrc(List<Image> images) {
        return images == null || images.isEmpty() ? null : images.get(0).getSrc();
    }
}
