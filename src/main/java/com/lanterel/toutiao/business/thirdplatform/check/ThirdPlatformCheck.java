/*
 * Answers two platform capability checks through the shared ThirdPlatformManager singleton:
 * whether the WeChat app is installed, per its WeChat API object, and whether Weibo SSO login is
 * supported for the given activity.
 */
package com.lanterel.toutiao.business.thirdplatform.check;

import android.app.Activity;

import com.lanterel.toutiao.business.thirdplatform.manager.ThirdPlatformManager;

/**
 * 功能描述:第三方平台功能检测。
 */
public class ThirdPlatformCheck {

    /**
     * 微信是否可用
     */
    public static boolean isWeChatInstalled() {
        return ThirdPlatformManager.getInstance().getWxApi().isWXAppInstalled();
    }

    /**
     * Description:是否支持SSO登录
     */
    public static boolean isSsoLoginSupported(Activity activity) {
        return ThirdPlatformManager.getInstance().getWeiboApi().isSupportSSOLogin(activity);
    }
}
