/*
 * Shows the task centre view as the whole content of a plain Activity and asks the view to load
 * its data each time the screen resumes.
 */
package com.lanterel.toutiao.business.taskcenter.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lanterel.toutiao.usercenter.widget.TaskCenterView;

/**
 * The task centre as a screen of its own (push type 13): the task centre tab's view, reloaded
 * each time the screen comes back.
 */
public class TaskCenterActivity extends Activity {

    private TaskCenterView taskCenterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskCenterView = new TaskCenterView(this);
        setContentView(taskCenterView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this covers the first display as well as
        // each return to the screen.
        taskCenterView.loadData();
    }
}
