package com.lanterel.toutiao.common.view.activity;

import android.app.Activity;

/**
 * The SMS verification screen (extra "type").
 */
public class SmsVerifyActivity extends Activity {
}
