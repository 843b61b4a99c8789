package com.lanterel.toutiao;

import android.content.Context;

/**
 * App-wide state that the screens share.
 */
public class AppConfig {

    public static Context getContext() {
        return AppInstance.getInstance().getContext();
    }
}
