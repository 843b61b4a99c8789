/*
 * Stores the whole favourite list as one JSON array under favorite_items in the favorites
 * preferences, reading it into a fresh list and writing it back on every change. Items match when
 * their urls give the same StringUtils.normalizeUrl key, and add, remove and deleteFavorites all
 * load the list from storage, edit it and save it. Every public method is synchronized on the
 * single instance, so changes don't interleave.
 */
package com.lanterel.toutiao.utils.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanterel.common.utils.StringUtils;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.common.domain.model.FavoritesItem;
import com.lanterel.toutiao.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The favourite news and videos on this device: each item with the time it was added, newest
 * first, one per url (its query and fragment left out).
 */
public class FavoriteStore {

    private static final String KEY = "favorite_items";
    private static FavoriteStore instance;
    private final Gson gson = new Gson();

    public static synchronized FavoriteStore getInstance() {
        if (instance == null) {
            instance = new FavoriteStore();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppUtils.getContext().getSharedPreferences("favorites", Context.MODE_PRIVATE);
    }

    private static String key(TopNewsInfo info) {
        return StringUtils.normalizeUrl(info.getUrl());
    }

    /** All favourites, newest first. */
    public synchronized List<FavoritesItem> getFavorites() {
        List<FavoritesItem> items = gson.fromJson(prefs().getString(KEY, "[]"),
                new TypeToken<List<FavoritesItem>>() { }.getType());
        // Gson gives null for a stored "null", so an empty list is returned instead.
        return items == null ? new ArrayList<FavoritesItem>() : items;
    }

    private void save(List<FavoritesItem> items) {
        prefs().edit().putString(KEY, gson.toJson(items)).apply();
    }

    /**
     * Drops every item with the key, not just the first, and reports whether any went.
     */
    private static boolean removeUrl(List<FavoritesItem> items, String key) {
        boolean removed = false;
        for (Iterator<FavoritesItem> it = items.iterator(); it.hasNext(); ) {
            if (key(it.next().getTopNewsInfo()).equals(key)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    public synchronized boolean isFavorited(TopNewsInfo info) {
        if (info == null) {
            return false;
        }
        for (FavoritesItem item : getFavorites()) {
            if (key(item.getTopNewsInfo()).equals(key(info))) {
                return true;
            }
        }
        return false;
    }

    public synchronized void add(TopNewsInfo info) {
        List<FavoritesItem> items = getFavorites();
        // Adding an item already saved moves it to the top instead of keeping two.
        removeUrl(items, key(info));
        FavoritesItem item = new FavoritesItem();
        item.setTopNewsInfo(info);
        // Later than every other item, so the time orders them and pages the list.
        long newest = items.isEmpty() ? 0 : items.get(0).getTime();
        // If the newest item has time 1000 and the clock reads 900, the new item gets 1001.
        item.setTime(Math.max(System.currentTimeMillis(), newest + 1));
        items.add(0, item);
        save(items);
    }

    public synchronized void remove(TopNewsInfo info) {
        List<FavoritesItem> items = getFavorites();
        // The list is written back only when something was removed.
        if (removeUrl(items, key(info))) {
            save(items);
        }
    }

    /** Removes the given favourites, then runs done when it is given. */
    public synchronized void deleteFavorites(List<FavoritesItem> delete, Runnable done) {
        List<FavoritesItem> items = getFavorites();
        for (FavoritesItem item : delete) {
            // Each item is matched by its url key, so any saved item with the same key goes too.
            removeUrl(items, key(item.getTopNewsInfo()));
        }
        save(items);
        if (done != null) {
            // done runs on the calling thread while the store's lock is still held.
            done.run();
        }
    }
}
