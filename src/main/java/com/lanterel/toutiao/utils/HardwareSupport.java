/*
 * A lazily made singleton whose flag is private with no setter, so isHardwareEnabled always
 * returns true.
 */
package com.lanterel.toutiao.utils;

import android.content.Context;

/**
 * Whether the detail screens use hardware acceleration (on by default).
 */
public class HardwareSupport {

    private static HardwareSupport instance;
    private boolean hardwareEnabled = true;

    /**
     * The context is not used; synchronized keeps two threads from making two instances.
     */
    public static synchronized HardwareSupport getInstance(Context context) {
        if (instance == null) {
            instance = new HardwareSupport();
        }
        return instance;
    }

    public boolean isHardwareEnabled() {
        return hardwareEnabled;
    }
}
