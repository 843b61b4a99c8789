package com.lanterel.toutiao.business.ad;

import android.content.Context;

/**
 * The app's ad glue for the app's return to the foreground. No ad network is part of this build.
 */
public class AdManager {

    public static void onAppResume(Context context) {
    }
}
