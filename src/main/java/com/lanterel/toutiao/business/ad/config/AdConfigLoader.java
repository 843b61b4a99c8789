/*
 * A lazily created singleton whose load does nothing, so no placement settings exist. getInstance
 * ignores its context.
 */
package com.lanterel.toutiao.business.ad.config;

import android.content.Context;

/**
 * Loads the ad placement settings. No ad network is part of this build, so there are none.
 */
public class AdConfigLoader {

    private static AdConfigLoader instance;

    public static synchronized AdConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfigLoader();
        }
        return instance;
    }

    public void load() {
    }
}
