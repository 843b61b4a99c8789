/*
 * Fetches a WeChat user's profile with a token and turns it into a ThirdInfoBean for a listener.
 * Unlike the Weibo loader, fetchUserInfo stores the token and listener in fields, and the
 * subscriber reads them through WeChatUserInfoLoader.this. The request runs on an IO thread and
 * results arrive on the main thread. A second call on the same instance before the first response
 * arrives overwrites both fields, so the earlier response is then mapped with the later token and
 * reported to the later listener.
 */
package com.lanterel.toutiao.business.thirdplatform.userinfo;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.lanterel.toutiao.business.thirdplatform.bean.WeChatInfo;
import com.lanterel.toutiao.business.thirdplatform.listener.ThirdPlatformListener;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.RequestApi;
import com.lanterel.toutiao.usercenter.bean.ThirdInfoBean;
import com.lanterel.toutiao.utils.NicknameUtils;

import com.lanterel.toutiao.config.ApiConstants;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述 加载微信用户信息
 */

public class WeChatUserInfoLoader {

    /**
     * Token from the latest fetchUserInfo call; read again when the response is mapped, not
     * captured per request.
     */
    private Oauth2AccessToken token;
    /**
     * Listener from the latest call; may be null, which silences both success and error.
     */
    private ThirdPlatformListener listener;

    public void fetchUserInfo(final Oauth2AccessToken token,
                              final ThirdPlatformListener listener) {
        this.token = token;
        this.listener = listener;
        // The token's uid is sent with the access token and later stored as the bean's open id.
        ApiClient.createApiService(RequestApi.class).getWeChatUserInfo(ApiConstants.WX_USER_INFO_URL, this.token.getToken(), this.token.getUid())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Object o) {
                // The cast assumes the service emits a WeChatInfo for this request.
                applyUserInfo((WeChatInfo) o);
            }

            @Override
            public void onError(Throwable e) {
                // Any request or parsing failure is reported as onAuthError(4, -2, "") with no
                // detail from the Throwable.
                if (WeChatUserInfoLoader.this.listener != null) {
                    WeChatUserInfoLoader.this.listener.onAuthError(4, -2, "");
                }
            }

            private void applyUserInfo(WeChatInfo info) {
                ThirdInfoBean ui = new ThirdInfoBean();
                ui.setAccessToken(WeChatUserInfoLoader.this.token.getToken());
                ui.setOpenId(WeChatUserInfoLoader.this.token.getUid());
                ui.setNickname(NicknameUtils.format(info.getNickname()));
                ui.setHeadimgurl(info.getHeadimgurl());
                // Sex, country, province and city are copied as received, with no mapping, unlike
                // the Weibo gender string.
                ui.setSex(info.getSex());
                ui.setCountry(info.getCountry());
                ui.setProvince(info.getProvince());
                ui.setCity(info.getCity());
                if (WeChatUserInfoLoader.this.listener != null) {
                    WeChatUserInfoLoader.this.listener.onAuthSuccess(ui);
                }
            }

        });
    }
}
