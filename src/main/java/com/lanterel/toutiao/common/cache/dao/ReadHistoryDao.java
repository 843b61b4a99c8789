/*
 * One SQLite table keyed by url holds each read item with its read time. insert replaces an
 * existing url, getHistory pages through the table by read time, and deleteAll and deleteByUrl
 * remove rows. Items are flattened to columns on the way in, keeping only the first image's src,
 * and rebuilt on the way out. Every method except getCount is synchronized on the one shared
 * instance.
 */
package com.lanterel.toutiao.common.cache.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanterel.toutiao.common.domain.model.HistorysItem;
import com.lanterel.toutiao.common.domain.model.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The read history (table read_history), newest read last; reading a page again moves it there.
 * The history screen lists it newest first, PAGE_SIZE rows a page.
 */
public class ReadHistoryDao extends SQLiteOpenHelper {

    public static final int PAGE_SIZE = 20;

    /**
     * One helper per process, built from the application context so it never holds an activity.
     */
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
        // url is the primary key, so there is one row per page; image holds a single src string.
        db.execSQL("CREATE TABLE read_history (url TEXT PRIMARY KEY, read_time INTEGER, topic TEXT, type TEXT,"
                + " source TEXT, date TEXT, description TEXT, video_link TEXT, image TEXT, videoalltime TEXT,"
                + " istuji INTEGER, east INTEGER)");
    }

    /**
     * Version 1 is the only schema, so there is nothing to migrate.
     */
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
        values.put("istuji", item.getIstuji());
        values.put("east", item.getEast());
        // CONFLICT_REPLACE deletes the old row with the same url and writes this one, so the new
        // read_time is what orders it.
        getWritableDatabase().insertWithOnConflict("read_history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void deleteAll() {
        getWritableDatabase().delete("read_history", null, null);
    }

    /**
     * Counts every row, not one page. For example, 45 rows give pages of 20, 20 and 5.
     */
    public int getCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "read_history");
    }

    /**
     * Page 1 is the PAGE_SIZE most recently read rows, page 2 the next ones, and so on.
     */
    public synchronized List<HistorysItem> getHistory(int page) {
        List<HistorysItem> items = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT url, read_time, topic, type, source, date, description,"
                + " video_link, image, videoalltime, istuji, east FROM read_history ORDER BY read_time DESC LIMIT ? OFFSET ?",
                new String[]{String.valueOf(PAGE_SIZE), String.valueOf((Math.max(page, 1) - 1) * PAGE_SIZE)});
        try {
            while (cursor.moveToNext()) {
                HistorysItem item = new HistorysItem();
                item.setUrl(cursor.getString(0));
                item.setReadTime(cursor.getLong(1));
                item.setTopic(cursor.getString(2));
                item.setType(cursor.getString(3));
                item.setSource(cursor.getString(4));
                item.setDate(cursor.getString(5));
                item.setDesc(cursor.getString(6));
                item.setVideo_link(cursor.getString(7));
                // A stored image comes back as a one-item list; with none stored, lbimg is left at
                // HistorysItem's default.
                if (cursor.getString(8) != null) {
                    Image image = new Image();
                    image.setSrc(cursor.getString(8));
                    item.setLbimg(Collections.singletonList(image));
                }
                item.setVideoalltime(cursor.getString(9));
                item.setIstuji(cursor.getInt(10));
                item.setEast(cursor.getInt(11));
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    public synchronized void deleteByUrl(Context context, String url) {
        getWritableDatabase().delete("read_history", "url = ?", new String[]{url});
    }

    private static String firstSrc(List<Image> images) {
        // Only the first image's src is kept; a null or empty list stores NULL.
        return images == null || images.isEmpty() ? null : images.get(0).getSrc();
    }
}
