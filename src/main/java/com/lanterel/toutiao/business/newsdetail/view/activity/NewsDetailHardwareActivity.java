package com.lanterel.toutiao.business.newsdetail.view.activity;

import android.app.Activity;

/**
 * The news detail screen, hardware-accelerated.
 */
public class NewsDetailHardwareActivity extends Activity {
}
