/*
 * Only logs the id and value, with a null value printed as "null".
 */
package com.lanterel.toutiao.utils.push;

import android.util.Log;

/**
 * Records a user action for analytics by its event id.
 */
public class EventTracker {

    public static void onEvent(String id, String value) {
        Log.d("EventTracker", id + " " + value);
    }
}
