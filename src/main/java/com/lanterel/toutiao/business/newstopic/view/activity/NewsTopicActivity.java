package com.lanterel.toutiao.business.newstopic.view.activity;

import com.lanterel.toutiao.business.newsdetail.view.activity.NewsDetailHardwareActivity;

/**
 * The news topic screen.
 */
public class NewsTopicActivity extends NewsDetailHardwareActivity {
}
