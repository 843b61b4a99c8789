/*
 * Reads every favourite from FavoriteStore on each call and splits them by whether the item's
 * video link is empty. News are copied into one list. Videos are paged 20 at a time by the time
 * each favourite was added, and videoCursor remembers where the last page ended. The singleton's
 * one cursor is shared by all callers, and getVideoFavorites must run before
 * getMoreVideoFavorites.
 */
package com.lanterel.toutiao.business.favorite.manager;

import android.text.TextUtils;

import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.common.domain.model.FavoritesItem;
import com.lanterel.toutiao.common.domain.model.NewsEntity;
import com.lanterel.toutiao.utils.push.FavoriteStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites lists, newest first, from FavoriteStore: the news (items without a video link)
 * all at once, the videos a page at a time.
 */
public class FavoriteManager {

    private static final int PAGE_SIZE = 20;
    private static FavoriteManager instance;
    /** The time the last video handed out was added; the next page starts after it. */
    private long videoCursor;

    /**
     * Created lazily, once. Synchronized so two threads cannot create two instances.
     */
    public static synchronized FavoriteManager getInstance() {
        if (instance == null) {
            instance = new FavoriteManager();
        }
        return instance;
    }

    public List<FavoritesItem> getNewsFavorites() {
        List<FavoritesItem> news = new ArrayList<>();
        for (FavoritesItem item : FavoriteStore.getInstance().getFavorites()) {
            // TextUtils.isEmpty treats null and an empty string alike, so items with no video link
            // count as news.
            if (TextUtils.isEmpty(item.getTopNewsInfo().getVideo_link())) {
                news.add(item);
            }
        }
        return news;
    }

    /** The first page of videos. */
    public List<NewsEntity> getVideoFavorites() {
        // Long.MAX_VALUE lets every item pass the time check, so the page starts with the newest
        // video.
        return videoPage(Long.MAX_VALUE);
    }

    /** The page after the last one handed out; empty when there is none. */
    public List<NewsEntity> getMoreVideoFavorites() {
        // Before any first page the cursor is 0, so only items timed below 0 would pass.
        return videoPage(videoCursor);
    }

    /**
     * Synchronized so the scan and the cursor update happen together. Example with 25 videos timed
     * 125 down to 101: the first page takes 125..106 and sets the cursor to 106. The next page
     * takes 105..101 and sets it to 101. The one after that is empty.
     */
    private synchronized List<NewsEntity> videoPage(long before) {
        List<NewsEntity> videos = new ArrayList<>();
        for (FavoritesItem item : FavoriteStore.getInstance().getFavorites()) {
            TopNewsInfo info = item.getTopNewsInfo();
            // Relies on the store's newest-first order: once 20 items are taken, the older items
            // after them are skipped.
            if (!TextUtils.isEmpty(info.getVideo_link()) && item.getTime() < before && videos.size() < PAGE_SIZE) {
                videos.add(toEntity(item));
                // Updated for each added item, so it ends at the time of the last one. An empty
                // page leaves it unchanged.
                videoCursor = item.getTime();
            }
        }
        return videos;
    }

    /**
     * Copies the fields the video list needs into a new NewsEntity. The column comes from the
     * favourite itself, not from its news info.
     */
    private static NewsEntity toEntity(FavoritesItem item) {
        TopNewsInfo info = item.getTopNewsInfo();
        NewsEntity entity = new NewsEntity();
        entity.setUrl(info.getUrl());
        entity.setTopic(info.getTopic());
        entity.setSource(info.getSource());
        entity.setDate(info.getDate());
        entity.setType(info.getType());
        entity.setDesc(info.getDesc());
        entity.setVideo_link(info.getVideo_link());
        entity.setVideoalltime(info.getVideoalltime());
        entity.setFilesize(info.getFilesize());
        entity.setVideonews(info.getVideonews());
        entity.setIstuji(info.getIstuji());
        entity.setLbimg(info.getLbimg());
        entity.setMiniimg(info.getMiniimg());
        entity.setColumn(item.getColumn());
        return entity;
    }
}
