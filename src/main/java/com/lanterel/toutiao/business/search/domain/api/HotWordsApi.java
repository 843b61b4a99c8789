/*
 * Sends the keyword, count and type as query strings to the sug endpoint. Through
 * SearchApi.onMain, it delivers the answer to the subscriber on the main thread.
 */
package com.lanterel.toutiao.business.search.domain.api;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.toutiao.business.search.data.SearchHotWordsInfo;
import com.lanterel.toutiao.common.net.request.ApiClient;

/**
 * Loads the suggestions for a typed keyword.
 */
public class HotWordsApi {

    public void loadHotWords(String keyword, String count, String type, BaseSubscriber<SearchHotWordsInfo> subscriber) {
        SearchApi.onMain(ApiClient.createApiService(SearchRequestApi.class).getSuggestions(keyword, count, type), subscriber);
    }
}
