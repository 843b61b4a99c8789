/*
 * Logs in a new user, opens WebViewActivity with a url and isAddParam set, and reads the last URL
 * the Robolectric WebView shadow was asked to load.
 */
package com.lanterel.toutiao.common.view.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser: no affiliate jump claims the link, so the page loads, with the user's params. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsThePageWithTheUsersParams() throws Exception {
        TestAccounts.loginNewUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://h5.newsportal.example/help_me?a=1")
                .putExtra("isAddParam", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.curlWebView);
        // getLastLoadedUrl reports what loadUrl received; nothing is fetched.
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The url already has a query, so the parameters follow with '&': customerId and mobile
        // from the stored account, the fixed platform name, then xn_data, whose value isn't
        // checked, hence startsWith.
        assertTrue(loaded, loaded.startsWith("http://h5.newsportal.example/help_me?a=1&customerId="
                + AccountUtils.getCustomerId() + "&mobile=" + AccountUtils.getMobile() + "&appPlatform=news_android&xn_data="));
    }
}
