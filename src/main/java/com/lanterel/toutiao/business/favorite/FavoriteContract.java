/*
 * Callback interface driven by FavoritePresenter. News and videos arrive either as whole lists for
 * a first load or as extra lists for a next page. Three calls report failure or the end of data.
 */
package com.lanterel.toutiao.business.favorite;

import com.lanterel.toutiao.common.domain.model.FavoritesItem;
import com.lanterel.toutiao.common.domain.model.NewsEntity;

import java.util.List;

/**
 * What the favourites presenter tells its list.
 */
public interface FavoriteContract {

    interface IView {
        void onNewsLoaded(List<FavoritesItem> favorites);

        void onMoreNewsLoaded(List<FavoritesItem> favorites);

        void onVideosLoaded(List<NewsEntity> videos);

        void onMoreVideosLoaded(List<NewsEntity> videos);

        void onLoadFailed();

        void onLoadMoreFailed();

        /**
         * FavoritePresenter sends this for any non-video type and for an empty next video page.
         */
        void onNoMoreData();
    }
}
