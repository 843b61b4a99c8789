/*
 * Pairs a keyword result view with its presenter. The view receives hot words, subscribed
 * catalogs, result pages and errors, where isLoadMore tells a first page from a later one. The
 * presenter follows the host's lifecycle and loads the subscribed titles.
 */
package com.lanterel.toutiao.business.search.presentation.mvp;

import com.lanterel.toutiao.business.search.data.NewsSearchInfo;
import com.lanterel.toutiao.business.subscribe.data.model.SubscribtCatalogInfo;

import java.util.List;

/**
 * A keyword search result list.
 */
public interface SearchContract {

    interface ResultView {
        void showHotkeys(List<String> words);

        void showHotkeyError();

        void showCatalogs(List<SubscribtCatalogInfo> catalogs);

        void showSearchResult(boolean isLoadMore, NewsSearchInfo info);

        void showSearchError(boolean isLoadMore);

        /** 6: nothing found. */
        void showStatus(int status);
    }

    interface Presenter {
        void onPause();

        void onResume();

        void onDestroy();

        void loadSubscribedTitles();
    }
}
