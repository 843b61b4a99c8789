package com.lanterel.toutiao.business.ad;

import android.content.Context;

/**
 * The app's ad glue for the video detail page. No ad network is part of this build, so there is
 * nothing to release.
 */
public class AdManager3 {

    private static AdManager3 instance;

    public static synchronized AdManager3 getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager3();
        }
        return instance;
    }

    public void release() {
    }
}
