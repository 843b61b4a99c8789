package com.lanterel.toutiao.common.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * A picture-gallery web page (extra Bundle "topnewsinfo": "url", "topic", "recommendtype", "from").
 */
public class BeautyWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle info = getIntent().getBundleExtra("topnewsinfo");
        WebView webView = new WebView(this);
        setContentView(webView);
        if (info != null) {
            setTitle(info.getString("topic"));
            webView.loadUrl(info.getString("url"));
        }
    }
}
