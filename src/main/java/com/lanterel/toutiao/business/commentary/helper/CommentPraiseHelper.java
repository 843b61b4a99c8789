/*
 * Keeps the rowkeys of praised comments in the private "comment_praise" preferences. A comment
 * counts as praisable only until praise records it.
 */
package com.lanterel.toutiao.business.commentary.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanterel.toutiao.business.commentary.bean.CommentInfo;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers on this device which comments the user has praised, so each is praised once.
 */
public class CommentPraiseHelper {

    private final SharedPreferences prefs;

    public CommentPraiseHelper(Context context, TopNewsInfo newsInfo, String from, Object praiseView, Object listener) {
        prefs = context.getSharedPreferences("comment_praise", Context.MODE_PRIVATE);
    }

    public boolean canPraise(CommentInfo comment) {
        // A missing set reads as empty, so every comment starts out praisable.
        return !prefs.getStringSet("rowkeys", new HashSet<String>()).contains(comment.getRowkey());
    }

    public void praise(Context context, CommentInfo comment, String newsType, Object callback) {
        // Copied because the set returned by getStringSet must not be modified in place.
        Set<String> rowkeys = new HashSet<>(prefs.getStringSet("rowkeys", new HashSet<String>()));
        rowkeys.add(comment.getRowkey());
        // apply writes to disk in the background; the new value is visible in memory at once.
        prefs.edit().putStringSet("rowkeys", rowkeys).apply();
    }
}
