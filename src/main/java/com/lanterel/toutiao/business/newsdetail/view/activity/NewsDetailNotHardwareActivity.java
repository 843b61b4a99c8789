package com.lanterel.toutiao.business.newsdetail.view.activity;

/**
 * The news detail screen, without hardware acceleration.
 */
public class NewsDetailNotHardwareActivity extends NewsDetailHardwareActivity {
}
