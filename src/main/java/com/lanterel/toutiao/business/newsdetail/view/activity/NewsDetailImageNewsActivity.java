package com.lanterel.toutiao.business.newsdetail.view.activity;

import android.app.Activity;

/**
 * The detail screen of a picture story.
 */
public class NewsDetailImageNewsActivity extends Activity {
}
