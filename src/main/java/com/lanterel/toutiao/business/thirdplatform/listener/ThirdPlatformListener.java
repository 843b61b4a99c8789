/*
 * QQLoginManager, SinaLoginManager and ThirdPlatformManager report one authorization through this:
 * an error code with its platform type, or the user's profile.
 */
package com.lanterel.toutiao.business.thirdplatform.listener;

import com.lanterel.toutiao.usercenter.bean.ThirdInfoBean;

/**
 * The outcome of a third-party authorization. platType: 3 QQ, 4 WeChat, 5 Weibo; errCode -1 the
 * platform's login failed, -2 authorization failed, -3 the user cancelled.
 */
public interface ThirdPlatformListener {

    void onAuthError(int platType, int errCode, String msg);

    void onAuthSuccess(ThirdInfoBean info);
}
