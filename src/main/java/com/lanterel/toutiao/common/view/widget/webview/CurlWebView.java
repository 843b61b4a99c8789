/*
 * A WebView whose usual settings are applied only when defaultSettings is called; the constructor
 * leaves the defaults in place.
 */
package com.lanterel.toutiao.common.view.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's web view for H5 and ad pages.
 */
public class CurlWebView extends WebView {

    public CurlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** JavaScript on, pages fit the screen, zoom off. */
    public void defaultSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Wide viewport with overview mode lays the page out at its own viewport width, then zooms
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
    }
}
