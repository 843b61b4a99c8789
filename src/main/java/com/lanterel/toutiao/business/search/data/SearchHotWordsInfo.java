/*
 * errno is read through getErrno. On success, getData().getSug() is the list of SearchHotWord that
 * SearchTermAdapter.setTerms accepts.
 */
package com.lanterel.toutiao.business.search.data;

import java.util.List;

/**
 * The suggestions for a typed keyword; errno 0 on success.
 */
public class SearchHotWordsInfo {

    private int errno;
    private SearchHotWordSug data;

    public int getErrno() {
        return errno;
    }

    public SearchHotWordSug getData() {
        return data;
    }

    public static class SearchHotWordSug {
        private List<SearchHotWord> sug;

        public List<SearchHotWord> getSug() {
            return sug;
        }
    }
}
