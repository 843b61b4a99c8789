/*
 * Keeps each key's set in the string_sets preferences file, both methods synchronized so one put
 * never loses another's value.
 */
package com.lanterel.toutiao.utils.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanterel.toutiao.utils.AppUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Small sets of strings kept across starts, one set per key (e.g. the urls already rewarded).
 */
public class CacheUtils {

    private static SharedPreferences prefs() {
        return AppUtils.getContext().getSharedPreferences("string_sets", Context.MODE_PRIVATE);
    }

    public static synchronized void put(String key, String value) {
        // The copy is needed because the set getStringSet returns must not be changed in place.
        Set<String> values = new HashSet<>(prefs().getStringSet(key, new HashSet<String>()));
        values.add(value);
        // apply updates the in-memory copy at once, so contains sees the value right away.
        prefs().edit().putStringSet(key, values).apply();
    }

    public static synchronized boolean contains(String key, String value) {
        return prefs().getStringSet(key, new HashSet<String>()).contains(value);
    }
}
