package com.lanterel.toutiao.business.newstopic.view.activity;

import android.app.Activity;

/**
 * The news topic screen.
 */
public class NewsTopicActivity extends Activity {
}
