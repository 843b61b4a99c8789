/*
 * Sets the auth type, installs a one-off callback in a static field and sends WeChat an auth
 * request; the result arrives later through that field.
 */
package com.lanterel.toutiao.utils.thirdplatfom.login;

import com.lanterel.toutiao.business.thirdplatform.listener.ThirdPlatformListener;
import com.lanterel.toutiao.business.thirdplatform.manager.WeChatAuthManager;
import com.lanterel.toutiao.business.thirdplatform.userinfo.WeChatUserInfoLoader;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.thirdplatfom.ThirdTokenUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * WeChat login: asks WeChat for an auth code (type 2); WXEntryActivity trades it for a token and
 * answers loginCallback, which loads the user's profile for the listener.
 */
public class WeChatLogin {

    public interface LoginCallback {
        void onSuccess();

        /** code 1: the user cancelled; 2: refused or failed. */
        void onFailed(int code);
    }

    /**
     * Static and replaced by each login call, so only the latest listener gets an answer.
     */
    public static LoginCallback loginCallback;

    public static void login(IWXAPI api, final ThirdPlatformListener listener) {
        WeChatAuthManager.getInstance().setType(2);
        loginCallback = new LoginCallback() {
            @Override
            public void onSuccess() {
                // Reads the token stored for platform 4, so it must be saved before onSuccess
                // runs.
                new WeChatUserInfoLoader().fetchUserInfo(ThirdTokenUtils.readToken(AppUtils.getContext(), 4), listener);
            }

            @Override
            public void onFailed(int code) {
                // Code 1 becomes error -3 and any other code -2, reported for platform 4 with an
                // empty message.
                listener.onAuthError(4, code == 1 ? -3 : -2, "");
            }
        };
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }
}
