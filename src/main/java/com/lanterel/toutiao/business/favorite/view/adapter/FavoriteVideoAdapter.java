/*
 * Binds NewsEntity rows directly and keeps the ticked flag on the entity. It passes 1623 and 1624
 * as its all-ticked and not-all-ticked codes.
 */
package com.lanterel.toutiao.business.favorite.view.adapter;

import android.app.Activity;

import com.lanterel.toutiao.common.domain.model.NewsEntity;
import com.lanterel.toutiao.utils.ActivityLauncher;

import java.util.List;

/**
 * The favourite videos; a tap opens the video page.
 */
public class FavoriteVideoAdapter extends FavoriteListAdapter<NewsEntity> {

    public FavoriteVideoAdapter(Activity activity, List<NewsEntity> videos) {
        super(activity, videos, 1623, 1624);
    }

    @Override
    boolean isSelected(NewsEntity item) {
        return item.isSelected();
    }

    @Override
    void setSelected(NewsEntity item, boolean selected) {
        item.setSelected(selected);
    }

    @Override
    String getTopic(NewsEntity item) {
        return item.getTopic();
    }

    @Override
    String getSource(NewsEntity item) {
        return item.getSource();
    }

    @Override
    void open(NewsEntity item) {
        // The entity is converted with toTopNewsInfo because the video launcher is called with a
        // TopNewsInfo.
        ActivityLauncher.openVideoDetail(activity, item.toTopNewsInfo(), true, "null", item.getType(), "favorite", false);
    }
}
