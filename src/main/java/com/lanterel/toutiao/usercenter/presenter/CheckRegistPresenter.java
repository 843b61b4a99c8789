/*
 * Drives the check-registration screen. checkPhoneRegistered asks the phone-check repository about
 * a number and opens the SMS page with a flag chosen from the reply. loginWithThirdParty runs
 * authorization through ThirdPlatformManager and, once authorized, sends the returned profile to
 * the same repository to log in. Every request callback hides the loading indicator before it
 * shows a message or changes the page.
 */
package com.lanterel.toutiao.usercenter.presenter;

import com.lanterel.toutiao.business.thirdplatform.listener.ThirdPlatformListener;
import com.lanterel.toutiao.business.thirdplatform.manager.ThirdPlatformManager;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.usercenter.bean.CheckPhoneNumBean;
import com.lanterel.toutiao.usercenter.bean.ThirdInfoBean;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.usercenter.contract.XnCheckRegistContract;
import com.lanterel.toutiao.usercenter.data.PhoneCheckRepositoryImpl;
import com.lanterel.toutiao.utils.AccountUtils;

public class CheckRegistPresenter extends XnCheckRegistContract.XnCheckRegistPresenter {

    public CheckRegistPresenter(XnCheckRegistActivity viewIn) {

        // Each presenter gets its own new PhoneCheckRepositoryImpl. The callbacks below reach it
        // as model and reach the activity as view.
        bind(viewIn, new PhoneCheckRepositoryImpl());
    }

    public void checkPhoneRegistered(String phoneNum) {

        model.checkPhoneNumber(phoneNum, new EntitySubscriber<CheckPhoneNumBean>() {
            @Override
            public void onSuccess(CheckPhoneNumBean bean) {
                view.hideLoading();
                // If the body or its data is missing, the callback stops here with loading hidden
                // and no page opened, so the user stays on this screen.
                if (bean == null || bean.getData() == null) return;

                // Only a logo value of exactly 1 passes false to openSmsPage; 0, 2 or any other
                // value passes true.
                if (bean.getData().getLogo() == 1) {
                    view.openSmsPage(false);
                } else {
                    view.openSmsPage(true);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                view.hideLoading();
                view.showMessage(errMsg);
            }

            @Override
            public void onRequestError() {
                view.hideLoading();
                view.showMessage("网络异常");
            }
        });

    }

    /**
     * thirdId is final because the success callback reuses it as the first argument to authLogin.
     */
    public void loginWithThirdParty(final int thirdId) {

        //第三方登录逻辑
        ThirdPlatformManager.getInstance().authorize(view, thirdId, true, new ThirdPlatformListener() {
            @Override
            public void onAuthError(int platType, int errCode, String msg) {
                //错误处理
                if (errCode == -1) {
                    // For errCode -1 the text depends on platType: 4, 5 and 3 give the WeChat,
                    // Weibo and QQ failure messages. Any other platType leaves platName as it was
                    // initialized, and that value is what gets shown.
                    String platName = "";
                    switch (platType) {
                        case 4:
                            platName = "微信登录失败";
                            break;
                        case 5:
                            platName = "微博登录失败";
                            break;
                        case 3:
                            platName = "QQ登录失败";
                            break;
                    }
                    view.showMessage(platName);
                } else if (errCode == -3) {
                    view.showMessage("授权取消");
                } else if (errCode == -2) {
                    view.showMessage("授权失败");
                } else {
                    // Codes other than -1, -2 and -3 show the msg passed in by the platform
                    // callback.
                    view.showMessage(msg);
                }
            }

            @Override
            public void onAuthSuccess(ThirdInfoBean thirdInfoEntity) {

                view.showMessage("授权成功，正在登陆...");
                // Loading is shown only here, after the notice, because authLogin is the request
                // whose callbacks hide it.
                view.showLoading();

                model.authLogin(
                        thirdId,
                        thirdInfoEntity.getOpenId(),
                        thirdInfoEntity.getNickname(),
                        thirdInfoEntity.getHeadimgurl(),
                        thirdInfoEntity.getSex(),
                        thirdInfoEntity.getCountry(),
                        thirdInfoEntity.getProvince(),
                        thirdInfoEntity.getCity(), new EntitySubscriber<UserInfoBean>() {
                            @Override
                            public void onSuccess(UserInfoBean bean) {
                                view.hideLoading();
                                // The page is closed first, so saveUserInfo runs after closePage
                                // has already been called.
                                view.closePage();
                                AccountUtils.saveUserInfo(bean, false);
                            }

                            @Override
                            public void onFailure(String s) {
                                view.hideLoading();
                                view.showMessage(s);
                            }

                            @Override
                            public void onRequestError() {
                                view.hideLoading();
                                view.showMessage("网络异常");
                            }
                        });
            }
        });
    }
}
