package com.lanterel.toutiao.business.newsdetail.view.activity;

import android.app.Activity;

/**
 * The news detail screen, without hardware acceleration.
 */
public class NewsDetailNotHardwareActivity extends Activity {
}
