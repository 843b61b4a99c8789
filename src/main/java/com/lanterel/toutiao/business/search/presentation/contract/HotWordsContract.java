/*
 * Pairs the search entry screen's view with its presenter. The view shows or hides the hot word
 * list and the suggestion list for the typed keyword, and it receives its presenter through
 * setPresenter. The presenter follows the host's pause, resume and destroy, and can refresh.
 */
package com.lanterel.toutiao.business.search.presentation.contract;

import com.lanterel.toutiao.business.search.data.SearchHotWord;

import java.util.List;

/**
 * The search entry screen: hot words, suggestions for the typed keyword.
 */
public interface HotWordsContract {

    interface SearchView {
        void showHotWords(List<String> words);

        void hideHotWords();

        void showSearchTerms(List<SearchHotWord> terms, String keyword);

        void hideSearchTerms();

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void onPause();

        void onResume();

        void onDestroy();

        void refresh();
    }
}
