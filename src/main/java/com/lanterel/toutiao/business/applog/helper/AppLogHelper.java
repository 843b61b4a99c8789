/*
 * Writes detail-page visits as debug lines to the Android log through one lazily created instance
 * that all callers share.
 */
package com.lanterel.toutiao.business.applog.helper;

import android.content.Context;
import android.util.Log;

import com.lanterel.toutiao.business.applog.bean.AppDetailOpInfo;

/**
 * The app's usage log of detail pages; entries go to the device log.
 */
public class AppLogHelper {

    private static AppLogHelper instance;

    /**
     * Synchronized so two threads can't both see null and build separate instances.
     */
    public static synchronized AppLogHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppLogHelper();
        }
        return instance;
    }

    /**
     * Always true, so logging is never switched off.
     */
    public boolean isEnabled() {
        return true;
    }

    public void saveDetailOpInfo(AppDetailOpInfo info) {
        Log.d("AppLog", "detail " + info.getThisurl() + " from " + info.getUrlfrom() + " stay "
                + info.getStayseconds() + "ms");
    }
}
