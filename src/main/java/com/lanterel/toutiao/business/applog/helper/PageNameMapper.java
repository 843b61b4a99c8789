/*
 * Maps the home screen's tab keys, "MainActivity_" plus the tab index 0 to 3, to analytics page
 * names. The map is filled once in the private constructor and held in one lazily created shared
 * instance.
 */
package com.lanterel.toutiao.business.applog.helper;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Names the home screen's pages for analytics by their page keys.
 */
public class PageNameMapper {

    private static PageNameMapper instance;
    private final Map<String, String> names = new HashMap<>();

    private PageNameMapper() {
        names.put("MainActivity_0", "news");
        names.put("MainActivity_1", "video");
        names.put("MainActivity_2", "taskcenter");
        names.put("MainActivity_3", "mine");
    }

    public static synchronized PageNameMapper getInstance(Context context) {
        if (instance == null) {
            instance = new PageNameMapper();
        }
        return instance;
    }

    /**
     * Returns null for any key outside the four filled in; for example "MainActivity_2" gives
     * "taskcenter".
     */
    public String getPageName(String key) {
        return names.get(key);
    }
}
