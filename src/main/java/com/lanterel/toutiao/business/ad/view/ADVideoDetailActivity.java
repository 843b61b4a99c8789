package com.lanterel.toutiao.business.ad.view;

import android.app.Activity;

/**
 * The detail screen of a video ad.
 */
public class ADVideoDetailActivity extends Activity {
}
