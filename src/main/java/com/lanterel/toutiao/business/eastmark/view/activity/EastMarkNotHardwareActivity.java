package com.lanterel.toutiao.business.eastmark.view.activity;

import com.lanterel.toutiao.business.newsdetail.view.activity.NewsDetailHardwareActivity;

/**
 * The detail screen of a media account's article, without hardware acceleration.
 */
public class EastMarkNotHardwareActivity extends NewsDetailHardwareActivity {
}
