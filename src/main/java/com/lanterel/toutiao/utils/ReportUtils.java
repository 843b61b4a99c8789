/*
 * Writes one debug line under the ApiReport tag: the url alone when extra is null, else the url, a
 * space and the map's toString.
 */
package com.lanterel.toutiao.utils;

import android.util.Log;

import java.util.Map;

/**
 * Reports each API call that the app makes, with optional extra values, to the log.
 */
public class ReportUtils {

    private static final String TAG = "ApiReport";

    public static void report(String url, Map<String, String> extra) {
        Log.d(TAG, extra == null ? url : url + " " + extra);
    }
}
