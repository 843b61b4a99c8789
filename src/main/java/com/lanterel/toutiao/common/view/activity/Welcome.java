/*
 * Shows the activity_welcome layout on creation and defines no other behaviour.
 */
package com.lanterel.toutiao.common.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lanterel.toutiao.R;

public class Welcome extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
    }
}
