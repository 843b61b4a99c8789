/*
 * Sets the process-wide CookieManager to accept cookies and lets this web view take third-party
 * ones; the activity and url are not read.
 */
package com.lanterel.toutiao.utils;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * Readies a web view before it loads a page: it keeps the pages' cookies.
 */
public class WebViewUtils {

    public static void prepare(Activity activity, WebView webView, String url) {
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        cookies.setAcceptThirdPartyCookies(webView, true);
    }
}
