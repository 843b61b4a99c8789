/*
 * Runs the QQ login flow inside a short-lived activity and hands the outcome to the QQLoginManager
 * singleton. onCreate starts Tencent login, and the result reaches loginListener, also through
 * onActivityResult. processTokenResponse stores the open id and token, saves them with
 * ThirdTokenUtils, configures the Tencent instance and requests the profile. userInfoListener
 * either fills thirdInfo and reports it, or, when ret is 100030, re-authorizes and runs
 * processTokenResponse again. Results reach the manager through reportThirdInfo or
 * reportLoginResult, which gets 1 for cancellation and 2 for failures. BaseUiListener supplies the
 * shared null, empty, error and cancel handling.
 */
package com.lanterel.toutiao.business.thirdplatform.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.lanterel.toutiao.business.thirdplatform.manager.QQLoginManager;
import com.lanterel.toutiao.common.view.widget.MToast;
import com.lanterel.toutiao.config.ThirdPlatformConfig;
import com.lanterel.toutiao.usercenter.bean.ThirdInfoBean;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.ToastUtils;
import com.lanterel.toutiao.utils.thirdplatfom.ThirdTokenUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:QQ登录
 */
public class QQLoginActivity extends Activity {

    /**
     * Created in onCreate; processTokenResponse sets its token and open id before the profile
     * request.
     */
    Tencent tencentApi;
    /**
     * Replaced by each processTokenResponse call and completed by userInfoListener before it is
     * reported; null until the first token response.
     */
    ThirdInfoBean thirdInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tencentApi = Tencent.createInstance(ThirdPlatformConfig.qqAppId, AppUtils.getContext());
        // Requests scope "all"; the token JSON is handled by loginListener.
        tencentApi.login(this, "all", loginListener);
    }

    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void onJsonResponse(JSONObject values) {
            try {
                // The toast shows only if parsing succeeded; a throw here reports 2 without
                // calling finish.
                processTokenResponse(values);
                MToast.showToast(getApplicationContext(), "正在获取授权信息", Toast.LENGTH_SHORT);

            } catch (Exception e) {
                e.printStackTrace();
                reportLoginResult(2);
            }
        }
    };

    /**
     * Strict getters are used, so a missing openid, expires_in or access_token throws
     * JSONException after thirdInfo has already been replaced with an empty bean.
     */
    private void processTokenResponse(JSONObject values) throws JSONException {
        thirdInfo = new ThirdInfoBean();
        String openId = values.getString("openid");
        long expiresIn = values.getLong("expires_in");
        String token = values.getString("access_token");

        thirdInfo.setOpenId(openId);
        thirdInfo.setAccessToken(token);

        // The QQ credentials are packed into a Weibo Oauth2AccessToken so ThirdTokenUtils can save
        // them with the value 3; expires_in is turned into text, for example 3600 becomes "3600".
        Oauth2AccessToken t = new Oauth2AccessToken();
        t.setExpiresIn("" + expiresIn);
        t.setToken(token);
        t.setUid(openId);
        ThirdTokenUtils.saveToken(this, 3, t);

        // Token and open id must be set first because the UserInfo below is built from
        // getQQToken().
        tencentApi.setAccessToken(token, "" + expiresIn);
        tencentApi.setOpenId(openId);
        UserInfo userInfo = new UserInfo(this, tencentApi.getQQToken());
        userInfo.getUserInfo(userInfoListener);
    }

    IUiListener userInfoListener = new BaseUiListener() {
        @Override
        protected void onJsonResponse(JSONObject values) {
            try {
                if (values.getInt("ret") == 100030) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the new token response goes back through
                            // processTokenResponse, which rebuilds thirdInfo and requests the
                            // profile again.
                            tencentApi.reAuth(QQLoginActivity.this, "get_user_info", new IUiListener() {
                                @Override
                                public void onComplete(Object o) {
                                    JSONObject values = (JSONObject) o;
                                    try {
                                        // A parse failure here shows a toast and reports 2.
                                        processTokenResponse(values);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ToastUtils.show("授权失败");
                                        finish();
                                        reportLoginResult(2);
                                    }
                                }

                                @Override
                                public void onError(UiError uiError) {
                                    ToastUtils.show("授权失败");
                                    finish();
                                    reportLoginResult(2);
                                }

                                @Override
                                public void onCancel() {
                                    ToastUtils.show("授权取消");
                                    finish();
                                    reportLoginResult(1);
                                }
                            });

                        }
                    });

                } else {
                    // Each field is read with getString, so a missing key jumps to the catch
                    // below, which finishes and reports 2 instead of partial info.
                    String iconUrl = values.getString("figureurl_qq_2");
                    thirdInfo.setHeadimgurl(iconUrl);
                    String name = values.getString("nickname");
                    thirdInfo.setNickname(name);
                    String gender = values.getString("gender");
                    int nSex = 0;
                    // "男" maps to 1, "女" to 2 and anything else to 0, the same numbering the Weibo
                    // loader uses.
                    if (gender.equals("男")) {
                        nSex = 1;
                    } else if (gender.equals("女")) {
                        nSex = 2;
                    }
                    thirdInfo.setSex(nSex);
                    String province = values.getString("province");
                    thirdInfo.setProvince(province);
                    String city = values.getString("city");
                    thirdInfo.setCity(city);

                    // The filled bean is passed to the manager before the activity closes.
                    reportThirdInfo();
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
                finish();
                reportLoginResult(2);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result to the Tencent SDK, which dispatches it to loginListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }

    private void reportLoginResult(final int code) {
        // The code is passed unchanged: 1 for cancellation, 2 for failures.
        QQLoginManager.getInstance().onLoginResult(code);
    }

    /**
     * Shared base for both listeners: a null result, an empty JSON object and an error each finish
     * and report 2, a cancel finishes and reports 1, and only a non-empty object reaches
     * onJsonResponse.
     */
    class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            if (o == null) {
                finish();
                reportLoginResult(2);
                return;
            }
            // The cast assumes the SDK delivers a JSONObject on completion.
            JSONObject values = (JSONObject) o;
            if (values.length() == 0) {
                finish();
                reportLoginResult(2);
                return;
            }
            onJsonResponse(values);
        }

        /**
         * Empty by default; each listener above overrides it to handle its payload.
         */
        protected void onJsonResponse(JSONObject values) {

        }

        @Override
        public void onError(UiError uiError) {
            finish();
            reportLoginResult(2);
        }

        @Override
        public void onCancel() {
            finish();
            reportLoginResult(1);
        }
    }


    final void reportThirdInfo() {
        // Reports whatever thirdInfo holds at the time, as filled by userInfoListener.
        QQLoginManager.getInstance().onUserInfo(thirdInfo);
    }
}
