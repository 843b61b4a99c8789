/*
 * Requests the subscribable catalogs of one type through the network API and hands the resulting
 * list to the subscriber the caller supplies.
 */
package com.lanterel.toutiao.business.search.domain.api;

import android.content.Context;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.toutiao.business.subscribe.data.model.SubscribtCatalogInfo;
import com.lanterel.toutiao.common.net.request.ApiClient;

import java.util.List;

/**
 * Loads the subscribable catalogs.
 */
public class SearchCatalogApi {

    public void loadCatalogs(Context context, int type, BaseSubscriber<List<SubscribtCatalogInfo>> subscriber) {
        // The type value goes straight into the getCatalogs request, with no check of its range.
        SearchApi.onMain(ApiClient.createApiService(SearchRequestApi.class).getCatalogs(type), subscriber);
    }
}
