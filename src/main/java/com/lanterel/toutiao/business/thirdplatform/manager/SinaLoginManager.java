/*
 * Lazily created singleton between a caller and SinaLoginActivity. login stores the listener and
 * starts the activity, which then calls onLoginResult on failure or onAccessToken with a token. A
 * token never reaches the listener itself; SinaUserInfoLoader fetches the profile with it and
 * reports to the stored listener.
 */
package com.lanterel.toutiao.business.thirdplatform.manager;

import android.app.Activity;
import android.content.Intent;

import com.lanterel.toutiao.business.thirdplatform.listener.ThirdPlatformListener;
import com.lanterel.toutiao.business.thirdplatform.userinfo.SinaUserInfoLoader;
import com.lanterel.toutiao.business.thirdplatform.view.activity.SinaLoginActivity;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Weibo login: SinaLoginActivity gets a token and reports here; the user's profile is then
 * loaded and goes to the caller's listener.
 */
public class SinaLoginManager {

    private static SinaLoginManager instance;
    private ThirdPlatformListener listener;

    public static synchronized SinaLoginManager getInstance() {
        if (instance == null) {
            instance = new SinaLoginManager();
        }
        return instance;
    }

    public void login(Activity activity, ThirdPlatformListener listener) {
        this.listener = listener;
        activity.startActivity(new Intent(activity, SinaLoginActivity.class));
    }

    /** code 1: the user cancelled (-3); 2: the login failed (-2). */
    public void onLoginResult(int code) {
        if (listener != null) {
            // 5 is Weibo; any code other than 1 becomes -2.
            listener.onAuthError(5, code == 1 ? -3 : -2, "");
        }
    }

    public void onAccessToken(Oauth2AccessToken token) {
        // A new loader each time, given whichever listener the most recent login call stored.
        new SinaUserInfoLoader().fetchUserInfo(token, listener);
    }
}
