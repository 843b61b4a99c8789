/*
 * Reuses the hardware news detail screen but takes its news info from a Bundle extra. readNewsInfo
 * copies only url and topic into a new TopNewsInfo. Without the Bundle it returns an empty
 * TopNewsInfo rather than null.
 */
package com.lanterel.toutiao.common.view.activity;

import android.os.Bundle;

import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.newsdetail.view.activity.NewsDetailHardwareActivity;

/**
 * A picture-gallery web page (extra Bundle "topnewsinfo": "url", "topic", "recommendtype", "from").
 */
public class BeautyWebActivity extends NewsDetailHardwareActivity {

    @Override
    protected TopNewsInfo readNewsInfo() {
        Bundle bundle = getIntent().getBundleExtra("topnewsinfo");
        TopNewsInfo info = new TopNewsInfo();
        if (bundle != null) {
            info.setUrl(bundle.getString("url"));
            info.setTopic(bundle.getString("topic"));
        }
        return info;
    }
}
