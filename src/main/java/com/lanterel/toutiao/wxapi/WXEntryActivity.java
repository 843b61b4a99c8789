/*
 * Receives WeChat SDK callbacks for login or authorisation and for sharing, then finishes.
 * onCreate and onNewIntent pass the intent to the shared API from ThirdPlatformManager, which
 * calls back onResp. The type held by WeChatAuthManager picks the path: 1 or 2 means an auth
 * response, whose code is exchanged for a token on TaskExecutor, saved through ThirdTokenUtils and
 * reported. Any other value means a share result, which goes to ShareResultHandler. Auth outcomes
 * go to WeChatAuthManager when the type is 1 and to WeChatLogin.loginCallback otherwise, and every
 * path resets the type to 0.
 */
package com.lanterel.toutiao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.lanterel.common.utils.TaskExecutor;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.business.share.view.ShareResultHandler;
import com.lanterel.toutiao.business.thirdplatform.manager.ThirdPlatformManager;
import com.lanterel.toutiao.business.thirdplatform.manager.WeChatAuthManager;
import com.lanterel.toutiao.config.ApiConstants;
import com.lanterel.toutiao.config.Constants;
import com.lanterel.toutiao.common.net.http.util.HttpHelper;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.thirdplatfom.ThirdTokenUtils;
import com.lanterel.toutiao.utils.thirdplatfom.login.WeChatLogin;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    ShareResultHandler shareResultHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.setFromThirdParty(true);
        if (ThirdPlatformManager.getInstance().getWxApi() != null) {
            ThirdPlatformManager.getInstance().getWxApi().handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent has to come first, because the next call reads getIntent rather than the
        // intent parameter.
        setIntent(intent);
        AppConfig.setFromThirdParty(true);
        if (ThirdPlatformManager.getInstance().getWxApi() != null) {
            ThirdPlatformManager.getInstance().getWxApi().handleIntent(getIntent(), this);
        }
    }

    /**
     * Builds the token-exchange URL from the API base, app id, app secret and auth code, then
     * fetches and parses it on TaskExecutor. No response, or a missing or wrongly typed JSON
     * field, reports result code 2. On success the token is saved and success is dispatched.
     */
    public void requestAccessToken(final String code) {
        StringBuilder url = new StringBuilder();

        url.append(ApiConstants.BASE_URL + ApiConstants.WX_ACCESS_TOKEN_URL);
        url.append("?appid=").append(Constants.WX_APP_ID)
           .append("&");
        url.append("secret=").append(Constants.WX_APP_SECRET)
           .append("&");
        url.append("code=").append(code)
           .append("&");
        url.append("grant_type=authorization_code");

        final String finalUrl = url.toString();

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpHelper.Response result = HttpHelper.get(finalUrl);

                if (result == null) {
                    dispatchResultCode(2);
                    return;
                }

                try {
                    String json = result.getBody();
                    JSONObject jsonObject = new JSONObject(json);
                    String accessToken = jsonObject.getString("access_token");
                    long expiresIn = jsonObject.getLong("expires_in");
                    String refreshToken = jsonObject.getString("refresh_token");
                    String openId = jsonObject.getString("openid");

                    Oauth2AccessToken oauth2AccessToken = new Oauth2AccessToken();
                    oauth2AccessToken.setUid(openId);
                    oauth2AccessToken.setToken(accessToken);
                    oauth2AccessToken.setRefreshToken(refreshToken);
                    // The token object takes the expiry as a string, so the number is concatenated
                    // into one.
                    oauth2AccessToken.setExpiresIn(expiresIn + "");

                    ThirdTokenUtils.saveToken(WXEntryActivity.this, 4, oauth2AccessToken);

                    dispatchLoginSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    dispatchResultCode(2);
                }
            }
        });
    }

    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * Auth responses are cast to SendAuth.Resp. A null response, a user cancel, or any exception
     * (including a failed cast) reports code 1, and every other non-OK code reports 2. On ERR_OK
     * only the code is read here, and the token request runs asynchronously.
     */
    @Override
    public void onResp(BaseResp resp) {
        // 类型1和2是授权, 其他情况是分享
        int type = WeChatAuthManager.getInstance().getType();
        if (type == 1 || type == 2) {
            try {
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                if (authResp == null) {
                    dispatchResultCode(1);
                    return;
                }
                switch (authResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        String code = authResp.code;
                        requestAccessToken(code);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        dispatchResultCode(1);
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                    case BaseResp.ErrCode.ERR_SENT_FAILED:
                    default:
                        dispatchResultCode(2);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                dispatchResultCode(1);
            }
        } else {
            // Share results pass empty strings and 0 to the handler, and auth denial and every
            // other non-OK code both go to onError.
            shareResultHandler = new ShareResultHandler(this);
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    shareResultHandler.onComplete("", 0, null);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    shareResultHandler.onCancel("", 0);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    shareResultHandler.onError("", 0, null);
                    break;
                default:
                    shareResultHandler.onError("", 0, null);
                    break;
            }
            //重置type
            WeChatAuthManager.getInstance().setType(0);
        }
        // Every branch finishes the activity here, even while a token request started above is
        // still running on the executor.
        finish();
    }

    /**
     * Reads the type before resetting it to 0, so the receiver matches the request in progress.
     * Type 1 goes to WeChatAuthManager, and any other type goes to the static login callback,
     * which is skipped when null. Delivery is posted through AppUtils.post, and this method is
     * called both from onResp and from the executor thread in requestAccessToken.
     */
    private void dispatchResultCode(final int resultCode) {
        int type = WeChatAuthManager.getInstance().getType();

        if (type != 1) {
            AppUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (WeChatLogin.loginCallback != null) {
                        WeChatLogin.loginCallback.onFailed(resultCode);
                    }
                }
            });
        } else {
            AppUtils.post(new Runnable() {
                @Override
                public void run() {
                    WeChatAuthManager.getInstance().onAuthFailed(resultCode);
                }
            });
        }

        WeChatAuthManager.getInstance().setType(0);
    }

    /**
     * Works like dispatchResultCode but sends success callbacks, with the same type routing and
     * reset.
     */
    private void dispatchLoginSuccess() {
        int type = WeChatAuthManager.getInstance().getType();

        if (type != 1) {
            AppUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (WeChatLogin.loginCallback != null) {
                        WeChatLogin.loginCallback.onSuccess();
                    }
                }
            });
        } else {
            AppUtils.post(new Runnable() {
                @Override
                public void run() {
                    WeChatAuthManager.getInstance().onAuthSuccess();
                }
            });
        }

        WeChatAuthManager.getInstance().setType(0);
    }
}
