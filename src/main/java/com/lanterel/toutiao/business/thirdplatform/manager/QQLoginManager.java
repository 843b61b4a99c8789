/*
 * Lazily created singleton between a caller and QQLoginActivity. login stores the listener and
 * starts the activity, which later calls onLoginResult or onUserInfo; both forward to that stored
 * listener. Only the latest listener is kept, so a second login before the first ends receives
 * both outcomes.
 */
package com.lanterel.toutiao.business.thirdplatform.manager;

import android.app.Activity;
import android.content.Intent;

import com.lanterel.toutiao.business.thirdplatform.listener.ThirdPlatformListener;
import com.lanterel.toutiao.business.thirdplatform.view.activity.QQLoginActivity;
import com.lanterel.toutiao.usercenter.bean.ThirdInfoBean;

/**
 * QQ login: QQLoginActivity does it and reports here; the outcome goes to the caller's listener.
 */
public class QQLoginManager {

    private static QQLoginManager instance;
    private ThirdPlatformListener listener;

    public static synchronized QQLoginManager getInstance() {
        if (instance == null) {
            instance = new QQLoginManager();
        }
        return instance;
    }

    public void login(Activity activity, ThirdPlatformListener listener) {
        this.listener = listener;
        activity.startActivity(new Intent(activity, QQLoginActivity.class));
    }

    /** code 1: the user cancelled (-3); 2: the login failed (-2). */
    public void onLoginResult(int code) {
        if (listener != null) {
            // Platform 3 is QQ. Code 1 maps to -3, and any other code, not only 2, maps to -2,
            // always with an empty message.
            listener.onAuthError(3, code == 1 ? -3 : -2, "");
        }
    }

    public void onUserInfo(ThirdInfoBean info) {
        if (listener != null) {
            listener.onAuthSuccess(info);
        }
    }
}
