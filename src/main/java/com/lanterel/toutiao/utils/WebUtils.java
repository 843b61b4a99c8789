/*
 * Hands the logged-in user's id and access token to the shared WebView CookieManager for a URL.
 */
package com.lanterel.toutiao.utils;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Web page helpers.
 */
public class WebUtils {

    /**
     * Writes the session cookies of the logged-in user for the url, so its page (and a shared
     * link opened in the app) is seen as the user's.
     */
    public static void syncCookie(Context context, String url) {
        // Nothing is written for a missing or empty url or when no user is logged in.
        if (url == null || url.isEmpty() || !AccountUtils.isLogin()) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(url, "customer-id=" + AccountUtils.getCustomerId());
        manager.setCookie(url, "access-token=" + AccountUtils.getAccessToken());
        // flush makes the stored cookies persistent now.
        manager.flush();
    }
}
