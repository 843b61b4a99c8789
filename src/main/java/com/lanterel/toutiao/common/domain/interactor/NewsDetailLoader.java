package com.lanterel.toutiao.common.domain.interactor;

import android.content.Context;

import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;

/**
 * Loads the details of a pushed news item by its url. The detail request comes with the network
 * layer; until then every load fails and nothing is opened.
 */
public class NewsDetailLoader {

    public interface Callback {
        void onSuccess(TopNewsInfo news);

        void onFailure();
    }

    private Callback callback;

    public NewsDetailLoader(Context context) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void load(String url) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
