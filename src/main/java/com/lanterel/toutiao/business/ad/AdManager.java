/*
 * Ad entry points that keep the callers' flow going without loading anything. It offers a lazily
 * created singleton that ignores its context argument, and a static resume hook that does nothing.
 */
package com.lanterel.toutiao.business.ad;

import android.content.Context;

import com.lanterel.toutiao.business.ad.request.AdRequest;
import com.lanterel.toutiao.business.ad.request.AdStatRequest;
import com.lanterel.toutiao.common.domain.model.NewsEntity;

import java.util.List;

/**
 * The app's ad glue (foreground return, ads in lists). No ad network is part of this build.
 */
public class AdManager {

    public static void onAppResume(Context context) {
    }

    private static AdManager instance;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Told when an ad request has ended, and whether ads came.
     */
    public interface AdCallback {
        void onNewsLoaded(boolean success);
    }

    /**
     * With no ad network there are no ads to load: the callback hears at once that none came.
     */
    public void loadAd(AdRequest request, AdCallback callback) {
        // The callback runs synchronously on the caller's thread, before loadAd returns. A null
        // callback is allowed.
        if (callback != null) {
            callback.onNewsLoaded(false);
        }
    }

    /**
     * Inserts the loaded ads into the list; with none loaded the list stays as it is.
     */
    public void insertAds(List<NewsEntity> list, AdStatRequest request) {
    }
}
