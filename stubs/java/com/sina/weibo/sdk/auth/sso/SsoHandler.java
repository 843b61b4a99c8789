// Stand-in for the Weibo SDK 3.x (not served): login as one fixed Weibo user, or cancel or fail as the static switch says.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * There is no Weibo app here: authorize answers at once (on the main thread) with the fixed
 * user's uid and a token made from the app key and the uid, md5(appKey + ":" + uid).
 */
public class SsoHandler {

    /** What the next logins answer: OK, CANCEL or ERROR. */
    public static int outcome;
    public static final int OK = 0;
    public static final int CANCEL = 1;
    public static final int ERROR = 2;
    /** The one Weibo user of this stand-in. */
    public static final String USER_UID = "5802714693";

    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        final int result = outcome;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == CANCEL) {
                    listener.onCancel();
                } else if (result == ERROR) {
                    listener.onWeiboException(new WeiboException("auth failed"));
                } else {
                    Bundle values = new Bundle();
                    values.putString("uid", USER_UID);
                    values.putString("access_token", md5(authInfo.getAppKey() + ":" + USER_UID));
                    values.putString("expires_in", "157679999");
                    values.putString("refresh_token", md5(USER_UID));
                    listener.onComplete(values);
                }
            }
        });
    }

    /** Answers come straight to the listener, so no activity result carries one. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new WeiboException(e.getMessage());
        }
    }
}
