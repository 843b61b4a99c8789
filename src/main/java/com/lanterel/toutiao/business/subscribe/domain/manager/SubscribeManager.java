/*
 * A single instance is created at class load, and every caller reaches that instance through
 * getInstance.
 */
package com.lanterel.toutiao.business.subscribe.domain.manager;

import android.content.Context;

import com.lanterel.toutiao.common.domain.callback.SubscribeCallback;

/**
 * The user's subscriptions. This build has no subscription channels, so there is nothing to refresh.
 */
public class SubscribeManager {

    private static final SubscribeManager INSTANCE = new SubscribeManager();

    /**
     * The context is not read; every call returns the same instance.
     */
    public static SubscribeManager getInstance(Context context) {
        return INSTANCE;
    }

    public void refresh(SubscribeCallback callback) {
    }
}
