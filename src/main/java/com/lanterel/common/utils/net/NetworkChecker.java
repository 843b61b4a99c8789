/*
 * Turns the network type text from NetworkUtils into a number, and passes the connected check
 * straight through.
 */
package com.lanterel.common.utils.net;

import android.content.Context;

import com.lanterel.toutiao.utils.NetworkUtils;

/**
 * The connection as a number: 0 no network, 1 Wi-Fi, 2 mobile data (or any other connected network).
 */
public class NetworkChecker {

    public static int getNetworkType(Context context) {
        String type = NetworkUtils.getNetworkType(context);
        // Only an exact lower-case "wifi" gives 1. An empty string gives 0, and any other text
        // gives 2.
        return type.isEmpty() ? 0 : "wifi".equals(type) ? 1 : 2;
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
