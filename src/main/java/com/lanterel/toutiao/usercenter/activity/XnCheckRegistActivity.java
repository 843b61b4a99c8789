package com.lanterel.toutiao.usercenter.activity;

import android.app.Activity;

/**
 * The login and registration entry: the user gives a phone number, then goes on to the SMS or
 * password step.
 */
public class XnCheckRegistActivity extends Activity {
}
