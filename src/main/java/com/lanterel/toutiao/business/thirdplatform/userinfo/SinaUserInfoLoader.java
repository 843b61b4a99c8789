/*
 * Fetches a Weibo user's profile with an OAuth token and turns it into a ThirdInfoBean for a
 * listener. fetchUserInfo sends the request through RequestApi on an IO thread and delivers the
 * result on the Android main thread. onNext casts the result to SinaUserInfo, and applyUserInfo
 * builds the bean and calls onAuthSuccess. Failures go to onAuthError instead. The listener may be
 * null, in which case both outcomes are dropped.
 */
package com.lanterel.toutiao.business.thirdplatform.userinfo;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.lanterel.toutiao.business.thirdplatform.bean.SinaUserInfo;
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
 * 功能描述 加载新浪微博用户信息
 */

public class SinaUserInfoLoader {

    public void fetchUserInfo(final Oauth2AccessToken token,
                              final ThirdPlatformListener listener) {
        // The token's access token and uid are the request parameters, so token must be non-null
        // when this is called.
        ApiClient.createApiService(RequestApi.class).getSinaUserInfo(ApiConstants.SINA_USER_INFO_URL, token.getToken(), token.getUid())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }
            @Override public void onNext(Object o) {
                applyUserInfo((SinaUserInfo) o);
            }

            @Override
            public void onError(Throwable e) {
                // Any request or parsing failure is reported as onAuthError(5, -2, "") with no
                // detail from the Throwable.
                if (listener != null) {
                    listener.onAuthError(5, -2, "");
                }
            }

            private void applyUserInfo(SinaUserInfo sinaInfo) {
                ThirdInfoBean info = new ThirdInfoBean();
                // Access token and open id come from the request token, not from the response.
                info.setAccessToken(token.getToken());
                info.setOpenId(token.getUid());
                // The screen name goes through NicknameUtils.format before it is stored.
                info.setNickname(NicknameUtils.format(sinaInfo.getScreen_name()));
                info.setHeadimgurl(sinaInfo.getProfile_image_url());
                // Gender mapping: "m" becomes 1, "f" becomes 2, and anything else stays 0; for
                // example "n" gives sex 0.
                String gender = sinaInfo.getGender();
                int nSex = 0;
                // equals is called on the received gender, so that value must be non-null.
                if (gender.equals("m")) {
                    nSex = 1;
                } else if (gender.equals("f")) {
                    nSex = 2;
                }
                info.setSex(nSex);
                // The null check lets callers pass no listener and still run the request.
                if (listener != null) {
                    listener.onAuthSuccess(info);
                }
            }

        });
    }
}
