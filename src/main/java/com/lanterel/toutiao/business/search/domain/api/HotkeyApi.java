/*
 * Requests the hotkeys endpoint, which takes no parameters, and delivers HotkeyWordsInfo to the
 * subscriber on the main thread through SearchApi.onMain.
 */
package com.lanterel.toutiao.business.search.domain.api;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.toutiao.business.search.data.HotkeyWordsInfo;
import com.lanterel.toutiao.common.net.request.ApiClient;

/**
 * Loads the hot search words.
 */
public class HotkeyApi {

    public void loadHotkeys(BaseSubscriber<HotkeyWordsInfo> subscriber) {
        SearchApi.onMain(ApiClient.createApiService(SearchRequestApi.class).getHotkeys(), subscriber);
    }
}
