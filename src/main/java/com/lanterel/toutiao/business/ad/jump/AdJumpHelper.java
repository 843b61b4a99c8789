/*
 * Entry points that a web page and its activity call for affiliate links. Each one answers "not
 * handled" at once, so control always goes back to the browser or to the callback's failure path.
 */
package com.lanterel.toutiao.business.ad.jump;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.alimama.tunion.sdk.jump.TUnionJumpCallback;

/**
 * Hands affiliate (Taobao) links to the shop app through the TUnion SDK. The app runs without an
 * ad network here, so no link is claimed: every jump reports a failure and the page loads in the
 * app's browser.
 */
public class AdJumpHelper {

    public static final int ERROR_NOT_CLAIMED = -1;

    public static void jump(Activity activity, String url, TUnionJumpCallback callback) {
        // The failure is reported synchronously, before jump returns, with ERROR_NOT_CLAIMED and
        // the url in the message. The callback must not be null.
        callback.onFailure(ERROR_NOT_CLAIMED, "no affiliate jump for " + url);
    }

    /** Whether the link was taken over; the browser goes on loading it when not. */
    public static boolean handleUrl(Activity activity, WebView view, String url) {
        return false;
    }

    /** Whether a page's prompt() was an ad call answered here. */
    public static boolean handleJsPrompt(WebView view, String url, String message, String defaultValue,
                                         JsPromptResult result) {
        return false;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
