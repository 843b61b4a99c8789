package com.lanterel.toutiao.business.eastmark.view.activity;

import android.app.Activity;

/**
 * The detail screen of a media account's article, hardware-accelerated.
 */
public class EastMarkDetailActivity extends Activity {
}
