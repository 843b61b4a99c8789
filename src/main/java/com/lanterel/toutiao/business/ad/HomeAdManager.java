/*
 * A lazily created singleton whose init is empty; the context passed to getInstance is not kept.
 */
package com.lanterel.toutiao.business.ad;

import android.content.Context;

/**
 * The app's ad glue started with the home screen. No ad network is part of this build.
 */
public class HomeAdManager {

    private static HomeAdManager instance;

    public static synchronized HomeAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new HomeAdManager();
        }
        return instance;
    }

    public void init() {
    }
}
