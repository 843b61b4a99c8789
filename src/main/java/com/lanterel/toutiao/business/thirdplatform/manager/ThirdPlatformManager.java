package com.lanterel.toutiao.business.thirdplatform.manager;

import android.app.Activity;

import com.lanterel.toutiao.business.thirdplatform.listener.ThirdPlatformListener;

/**
 * Entry to the third-party logins (3 QQ, 4 WeChat, 5 Weibo).
 */
public class ThirdPlatformManager {

    private static ThirdPlatformManager instance;

    public static synchronized ThirdPlatformManager getInstance() {
        if (instance == null) {
            instance = new ThirdPlatformManager();
        }
        return instance;
    }

    /**
     * No platform's login SDK is set up in this build (the QQ and Weibo SDKs are not to be had,
     * and the WeChat answer screen is not built yet), so every platform reports that its login
     * failed.
     */
    public void authorize(Activity activity, int platformType, boolean login, ThirdPlatformListener listener) {
        listener.onAuthError(platformType, -1, "");
    }
}
