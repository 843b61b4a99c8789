package com.lanterel.toutiao.business.eastmark.view.activity;

import android.app.Activity;

/**
 * The detail screen of a media account's article, without hardware acceleration.
 */
public class EastMarkNotHardwareActivity extends Activity {
}
