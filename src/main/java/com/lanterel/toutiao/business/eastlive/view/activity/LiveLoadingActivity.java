package com.lanterel.toutiao.business.eastlive.view.activity;

import android.app.Activity;

/**
 * Opens a pushed live room (extra "type_live").
 */
public class LiveLoadingActivity extends Activity {
}
