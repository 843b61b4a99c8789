/*
 * Both reads start from the active network of ConnectivityManager; getNetworkType's result feeds
 * getWifiFlag here and DataParamUtils.getNetType, which sends "" as "none".
 */
package com.lanterel.toutiao.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network counts as offline rather than throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * "wifi" on wifi, "mobile" on any other connected network, "" when offline.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Every connected type other than Wi-Fi, Ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * "1" on Wi-Fi, else "0", as the list requests send it.
     */
    public static String getWifiFlag(Context context) {
        return "wifi".equals(getNetworkType(context)) ? "1" : "0";
    }
}
