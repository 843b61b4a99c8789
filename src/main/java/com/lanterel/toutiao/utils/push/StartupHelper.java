/*
 * Made with the home screen's activity, which it does not keep, then started.
 */
package com.lanterel.toutiao.utils.push;

import android.app.Activity;

/**
 * The home screen's start-up dialogs.
 */
public class StartupHelper {

    public StartupHelper(Activity activity) {
    }

    public void start() {
    }
}
