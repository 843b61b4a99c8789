/*
 * Wraps a WebView with a client that reports two events to one optional dispose listener. Any
 * navigation the page starts counts as an ad click, and every finished load is reported with
 * result true. Events that happen before setOnPageFinishedDispose are dropped by the null checks.
 */
package com.lanterel.toutiao.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page shown as an ad: it tells its host when the page has loaded and when the ad is
 * tapped (the page navigates away).
 */
public class ScreenAdWebView extends WebView {

    public interface ScreenAdWebViewDispose {
        void onPageFinished(WebView view, String url, boolean result);

        void onAdClicked();
    }

    private ScreenAdWebViewDispose dispose;

    public ScreenAdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (dispose != null) {
                    dispose.onAdClicked();
                }
                // Returning false lets the WebView load the new URL itself after the click has
                // been reported.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (dispose != null) {
                    // The result is always true here, because no load failure is detected.
                    dispose.onPageFinished(view, url, true);
                }
            }
        });
    }

    public void setOnPageFinishedDispose(ScreenAdWebViewDispose dispose) {
        this.dispose = dispose;
    }
}
