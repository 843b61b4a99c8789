/*
 * A lazily created singleton whose init does nothing; getInstance neither keeps nor uses the
 * activity it is given.
 */
package com.lanterel.toutiao.business.ad;

import android.app.Activity;

/**
 * The app's ad start-up glue. No ad network is part of this build, so there is nothing to start.
 */
public class AdInitializer {

    private static AdInitializer instance;

    public static synchronized AdInitializer getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdInitializer();
        }
        return instance;
    }

    public void init() {
    }
}
