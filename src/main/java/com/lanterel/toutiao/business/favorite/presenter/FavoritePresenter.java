/*
 * Turns a load request into exactly one FavoriteContract.IView callback built from
 * FavoriteManager's data. It keeps no state of its own, so paging depends on the manager's video
 * cursor.
 */
package com.lanterel.toutiao.business.favorite.presenter;

import com.lanterel.toutiao.business.favorite.FavoriteContract;
import com.lanterel.toutiao.business.favorite.manager.FavoriteManager;
import com.lanterel.toutiao.common.domain.model.NewsEntity;

import java.util.List;

/**
 * Pages the favourite videos (type 3): refresh gives the first page, otherwise the next one. The
 * news come all at once, so they have no next page.
 */
public class FavoritePresenter {

    public static final int TYPE_VIDEO = 3;
    private final FavoriteContract.IView view;

    public FavoritePresenter(FavoriteContract.IView view) {
        this.view = view;
    }

    public void load(int type, boolean refresh) {
        FavoriteManager manager = FavoriteManager.getInstance();
        // Any type other than 3 only reports the end of data, whether refresh is set or not.
        if (type != TYPE_VIDEO) {
            view.onNoMoreData();
        } else if (refresh) {
            view.onVideosLoaded(manager.getVideoFavorites());
        } else {
            List<NewsEntity> more = manager.getMoreVideoFavorites();
            // An empty next page ends the paging, and the view never gets an empty list.
            if (more.isEmpty()) {
                view.onNoMoreData();
            } else {
                view.onMoreVideosLoaded(more);
            }
        }
    }
}
