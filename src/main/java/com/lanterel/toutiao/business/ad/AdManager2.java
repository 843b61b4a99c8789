package com.lanterel.toutiao.business.ad;

import android.content.Context;

/**
 * The app's second ad glue, started with the home screen. No ad network is part of this build.
 */
public class AdManager2 {

    private static AdManager2 instance;

    public static synchronized AdManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    public void init() {
    }
}
