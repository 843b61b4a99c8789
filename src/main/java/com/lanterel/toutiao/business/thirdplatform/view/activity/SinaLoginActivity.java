/*
 * Runs Weibo SSO authorization in a short-lived activity and reports the outcome to the
 * SinaLoginManager singleton. onCreate builds AuthInfo from ThirdPlatformConfig and starts
 * SsoHandler.authorize, and onActivityResult forwards results back to the handler, which calls
 * SinaAuthListener. A valid session token is saved and handed to the manager. Cancellation reports
 * 1, while an invalid token, a Weibo exception or any throw during setup reports 2, and each of
 * these paths then finishes the activity.
 */
package com.lanterel.toutiao.business.thirdplatform.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.lanterel.toutiao.business.thirdplatform.manager.SinaLoginManager;
import com.lanterel.toutiao.common.view.widget.MToast;
import com.lanterel.toutiao.config.ThirdPlatformConfig;
import com.lanterel.toutiao.utils.thirdplatfom.ThirdTokenUtils;

/**
 * 功能描述:新浪登录
 */
public class SinaLoginActivity extends Activity {

    private SsoHandler ssoHandler;
    private AuthInfo authInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            startSinaAuthorize();
        } catch (Exception | Error e) {
            reportLoginResult(2);
            finish();
        }
    }

    private void startSinaAuthorize() {
        // Config is initialized before its app key and redirect URL are read.
        ThirdPlatformConfig.init();
        // The scope argument is one comma-separated permission list built by concatenation.
        authInfo = new AuthInfo(this, ThirdPlatformConfig.sinaAppKey, ThirdPlatformConfig.sinaRedirectUrl,
                "email,direct_messages_read,direct_messages_write," +
                        "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                        "follow_app_official_microblog,"
                        + "invitation_write");
        ssoHandler = new SsoHandler(this, authInfo);
        ssoHandler.authorize(new SinaAuthListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ssoHandler stays null if setup threw before creating it, so results are forwarded only
        // once authorization has started.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    class SinaAuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // A null token or one whose session is invalid counts as failure and reports 2.
            Oauth2AccessToken t = Oauth2AccessToken.parseAccessToken(values);
            if (t != null && t.isSessionValid()) {
                // The token is saved with the value 5 before the manager receives it; finish runs
                // after either branch.
                ThirdTokenUtils.saveToken(SinaLoginActivity.this, 5, t);
                reportToken(t);
                MToast.showToast(getApplicationContext(), "正在获取授权信息", Toast.LENGTH_SHORT);
            } else {
                reportLoginResult(2);
            }
            finish();
        }

        @Override
        public void onCancel() {
            reportLoginResult(1);
            finish();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            e.printStackTrace();
            reportLoginResult(2);
            finish();
        }

    }

    /**
     * The code is passed unchanged: 1 for cancellation, 2 for failures.
     */
    private void reportLoginResult(final int code) {
        SinaLoginManager.getInstance().onLoginResult(code);
    }

    /**
     * Hands the parsed token to SinaLoginManager, which receives it instead of a user profile.
     */
    private void reportToken(final Oauth2AccessToken token) {
        SinaLoginManager.getInstance().onAccessToken(token);
    }
}
