/*
 * A lazily created singleton whose release is empty, so callers may release it any number of
 * times. getInstance ignores its context.
 */
package com.lanterel.toutiao.business.ad;

import android.content.Context;

/**
 * The app's ad glue for the video detail page. No ad network is part of this build, so there is
 * nothing to release.
 */
public class VideoDetailAdManager {

    private static VideoDetailAdManager instance;

    public static synchronized VideoDetailAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoDetailAdManager();
        }
        return instance;
    }

    public void release() {
    }
}
