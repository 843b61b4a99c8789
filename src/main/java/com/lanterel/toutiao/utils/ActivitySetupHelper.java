/*
 * Adds FLAG_TRANSLUCENT_STATUS to the given activity's window so its content extends under the
 * status bar; no other flag is changed.
 */
package com.lanterel.toutiao.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up shared by the screens: the content is drawn behind a translucent status bar.
 */
public class ActivitySetupHelper {

    public static void apply(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
