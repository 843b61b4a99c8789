/*
 * Holds one process-wide map from string key to object, made on the first getInstance call; get
 * returns null for an unknown key, and remove drops an entry.
 */
package com.lanterel.toutiao.common.domain.interactor.helper;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects handed to a screen by key, since they don't fit in an intent.
 */
public class ExtendParamCache {

    private static ExtendParamCache instance;
    /**
     * A plain HashMap, so null keys and values are allowed.
     */
    private final Map<String, Object> params = new HashMap<>();

    public static synchronized ExtendParamCache getInstance(Context context) {
        if (instance == null) {
            instance = new ExtendParamCache();
        }
        return instance;
    }

    public Object get(String key) {
        return params.get(key);
    }

    public void remove(String key) {
        params.remove(key);
    }
}
