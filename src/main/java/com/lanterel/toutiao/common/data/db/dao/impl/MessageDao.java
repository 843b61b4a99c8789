/*
 * Stores each message as one row of account id, message id and the message serialized by Gson, in
 * a shared database from DatabaseManager. Every method limits its rows to the current AccountUtils
 * account. save appends, query rebuilds the messages in descending id order, getMaxId reports the
 * highest id, and delete removes rows by id. All methods are synchronized on the singleton.
 */
package com.lanterel.toutiao.common.data.db.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.lanterel.toutiao.common.cache.dao.helper.DatabaseManager;
import com.lanterel.toutiao.common.domain.model.MessageInfo;
import com.lanterel.toutiao.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages kept on the device, per account, newest (highest id) first.
 */
public class MessageDao {

    private static final String TABLE = "message_table";
    private static MessageDao instance;
    private final Context context;
    private final Gson gson = new Gson();

    private MessageDao(Context context) {
        this.context = context;
    }

    public static synchronized MessageDao getInstance(Context context) {
        if (instance == null) {
            instance = new MessageDao(context.getApplicationContext());
        }
        return instance;
    }

    private SQLiteDatabase db() {
        SQLiteDatabase db = DatabaseManager.getDatabase(context);
        // Runs on every access, so the table exists whichever code opened the shared database
        // first.
        db.execSQL("create table if not exists " + TABLE + " (account TEXT NOT NULL, id INTEGER NOT NULL, body TEXT NOT NULL)");
        return db;
    }

    public synchronized void save(List<MessageInfo> list) {
        SQLiteDatabase db = db();
        for (MessageInfo info : list) {
            ContentValues values = new ContentValues();
            values.put("account", AccountUtils.getAccountId());
            values.put("id", info.getId());
            values.put("body", gson.toJson(info));
            // A plain insert with no key on (account, id): saving an id that is already stored
            // adds a second row, and query then returns that message twice.
            db.insert(TABLE, null, values);
        }
    }

    public synchronized List<MessageInfo> query() {
        List<MessageInfo> list = new ArrayList<>();
        Cursor cursor = db().query(TABLE, new String[]{"body"}, "account = ?",
                new String[]{AccountUtils.getAccountId()}, null, null, "id desc");
        try {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), MessageInfo.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The highest kept id, 0 when nothing is kept. */
    public synchronized int getMaxId() {
        // max(id) over no matching rows still yields one row, whose value is NULL.
        Cursor cursor = db().rawQuery("select max(id) from " + TABLE + " where account = ?",
                new String[]{AccountUtils.getAccountId()});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized void delete(List<MessageInfo> list) {
        SQLiteDatabase db = db();
        for (MessageInfo info : list) {
            // One delete per message, matching account and id, so every stored copy of that id is
            // removed.
            db.delete(TABLE, "account = ? and id = ?", new String[]{AccountUtils.getAccountId(), String.valueOf(info.getId())});
        }
    }
}
