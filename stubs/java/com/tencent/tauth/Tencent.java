// Stand-in for the QQ open SDK (not served): login as one fixed QQ user, or cancel or fail as the static switch says.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * There is no QQ app here: login answers at once (on the main thread) with the fixed user's open
 * id and a token made from it and the app id.
 */
public class Tencent {

    /** What the next logins answer: OK, CANCEL or ERROR. */
    public static int outcome;
    public static final int OK = 0;
    public static final int CANCEL = 1;
    public static final int ERROR = 2;
    /** The one QQ user of this stand-in. */
    public static final String USER_OPEN_ID = "7F3A2C9E1B5D4F60A8C3E2D1B0F9A7C6";

    private final String appId;
    private final QQToken token;

    private Tencent(String appId) {
        this.appId = appId;
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        answer(listener);
    }

    public void reAuth(Activity activity, String scope, IUiListener listener) {
        answer(listener);
    }

    /** Answers come straight to the listener, so no activity result carries one. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * expiresIn is ignored here, unlike the QQ SDK, which also stores the token's expiry.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    private void answer(final IUiListener listener) {
        final int result = outcome;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == CANCEL) {
                    listener.onCancel();
                } else if (result == ERROR) {
                    listener.onError(new UiError(-6, "login failed", null));
                } else {
                    try {
                        listener.onComplete(new JSONObject().put("ret", 0).put("openid", USER_OPEN_ID)
                                .put("access_token", Integer.toHexString((appId + USER_OPEN_ID).hashCode()))
                                .put("expires_in", 7776000));
                    } catch (JSONException e) {
                        listener.onError(new UiError(-4, e.getMessage(), null));
                    }
                }
            }
        });
    }
}
