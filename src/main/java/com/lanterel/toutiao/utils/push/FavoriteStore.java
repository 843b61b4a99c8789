package com.lanterel.toutiao.utils.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanterel.common.utils.StringUtils;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.utils.AppUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The favourite news and videos on this device, by url.
 */
public class FavoriteStore {

    private static final String KEY = "favorite_urls";
    private static FavoriteStore instance;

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

    public synchronized boolean isFavorited(TopNewsInfo info) {
        return info != null && prefs().getStringSet(KEY, new HashSet<String>()).contains(key(info));
    }

    public synchronized void add(TopNewsInfo info) {
        Set<String> urls = new HashSet<>(prefs().getStringSet(KEY, new HashSet<String>()));
        urls.add(key(info));
        prefs().edit().putStringSet(KEY, urls).apply();
    }

    public synchronized void remove(TopNewsInfo info) {
        Set<String> urls = new HashSet<>(prefs().getStringSet(KEY, new HashSet<String>()));
        urls.remove(key(info));
        prefs().edit().putStringSet(KEY, urls).apply();
    }
}
