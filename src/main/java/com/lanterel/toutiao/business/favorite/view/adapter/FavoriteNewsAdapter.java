/*
 * Binds FavoritesItem rows through their TopNewsInfo for topic and source, and keeps the ticked
 * flag on the FavoritesItem itself. It passes 1621 and 1622 as its codes for all ticked and not
 * all ticked.
 */
package com.lanterel.toutiao.business.favorite.view.adapter;

import android.app.Activity;

import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.common.domain.model.FavoritesItem;
import com.lanterel.toutiao.utils.ActivityLauncher;

import java.util.List;

/**
 * The favourite news; a tap opens the picture set, the media account page or the news page.
 */
public class FavoriteNewsAdapter extends FavoriteListAdapter<FavoritesItem> {

    public FavoriteNewsAdapter(Activity activity, List<FavoritesItem> favorites) {
        super(activity, favorites, 1621, 1622);
    }

    @Override
    boolean isSelected(FavoritesItem item) {
        return item.isSelected();
    }

    @Override
    void setSelected(FavoritesItem item, boolean selected) {
        item.setSelected(selected);
    }

    @Override
    String getTopic(FavoritesItem item) {
        return item.getTopNewsInfo().getTopic();
    }

    @Override
    String getSource(FavoritesItem item) {
        return item.getTopNewsInfo().getSource();
    }

    @Override
    void open(FavoritesItem item) {
        TopNewsInfo info = item.getTopNewsInfo();
        // The picture set takes precedence: istuji 1 opens one even when east is also 1. East 1
        // alone opens the media account page, and anything else opens the news page. Every launch
        // passes "favorite" as its last argument.
        if (info.getIstuji() == 1) {
            ActivityLauncher.openImageNewsDirect(activity, info, info.getRecommendtype(), info.getType(), "favorite");
        } else if (info.getEast() == 1) {
            ActivityLauncher.openEastMarkDefault(activity, info, info.getType(), "favorite");
        } else {
            ActivityLauncher.openNewsDetailNoPush(activity, info, "null", info.getType(), "favorite");
        }
    }
}
