package com.lanterel.toutiao.business.taskcenter.view.activity;

import android.app.Activity;

/**
 * The task centre as a screen of its own (push type 13).
 */
public class TaskCenterActivity extends Activity {
}
