package com.lanterel.toutiao.utils;

import android.text.TextUtils;

/**
 * Page addresses as the browser loads them.
 */
public class UrlUtils {

    /** Trims the address and gives one without a scheme "http://". */
    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        url = url.trim();
        return url.contains("://") || url.startsWith("about:") ? url : "http://" + url;
    }
}
