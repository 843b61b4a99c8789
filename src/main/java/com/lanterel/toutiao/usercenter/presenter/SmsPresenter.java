/*
 * Handles the SMS screen: sending and verifying codes, logging in with a code, then fetching the
 * gold and small-change account ids. Every callback that touches view first checks that it is not
 * null, so a reply that arrives with no bound view still does its non-view work. loginBySms calls
 * loadAccountIds after a successful login, so the account ids are requested only once the user
 * info has been saved.
 */
package com.lanterel.toutiao.usercenter.presenter;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.activity.XnSmsActivity;
import com.lanterel.toutiao.usercenter.bean.CoinMoneyBean;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.usercenter.contract.XnSmsContract;
import com.lanterel.toutiao.usercenter.data.SmsRepositoryImpl;
import com.lanterel.toutiao.utils.AccountUtils;

public class SmsPresenter extends XnSmsContract.XnSmsPresenter {

    public SmsPresenter(XnSmsActivity view) {

        bind(view, new SmsRepositoryImpl());
    }

    /**
     * smsCodeType is forwarded unchanged to getSmsCode. On success the view starts its resend
     * countdown.
     */
    public void sendSmsCode(String phoneNum, int smsCodeType) {

        model.getSmsCode(phoneNum, smsCodeType, new EntitySubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity bean) {

                if (view != null) {
                    view.hideLoading();
                    view.startCountDown();
                }
            }

            @Override
            public void onFailure(String errMsg) {

                if (view != null) {
                    view.hideLoading();
                    view.showMessage(errMsg);
                    // On a server failure the countdown is also stopped. A request error only
                    // hides loading and shows the network text, and it leaves the countdown
                    // running.
                    view.finishCountDown();
                }
            }

            @Override
            public void onRequestError() {

                if (view != null) {
                    view.hideLoading();
                    view.showMessage("网络异常");
                }
            }
        });
    }

    public void verifySmsCode(String phoneNum, String smsCode, int smsCodeType) {

        model.checkSmsCode(phoneNum, smsCode, smsCodeType, new EntitySubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity bean) {

                if (view != null) {
                    view.hideLoading();
                    // The view is told to move on only when the server accepts the code.
                    view.navigateAfterVerify();
                }
            }

            @Override
            public void onFailure(String errMsg) {

                if (view != null) {
                    view.hideLoading();
                    view.showMessage(errMsg);
                    // onResetDone runs only when the server rejects the code, not on a request
                    // error.
                    view.onResetDone();
                }
            }

            @Override
            public void onRequestError() {

                if (view != null) {
                    view.hideLoading();
                    view.showMessage("网络异常");
                }
            }
        });
    }

    public void loginBySms(String phoneNum, String smsCode) {

        model.smsCodeLogin(phoneNum, smsCode, new EntitySubscriber<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean) {

                // User info is saved before the view check, so it is stored even if the view is
                // gone when the reply arrives.
                AccountUtils.saveUserInfo(bean, false);

                if (view != null) {
                    view.hideLoading();
                    view.closeAndNotifyRegist();
                }

                // This call sits outside the view check, so the account ids are fetched after
                // every successful login whatever the state of the view.
                loadAccountIds();
            }

            @Override
            public void onFailure(String errMsg) {

                if (view != null) {
                    view.hideLoading();
                    view.showMessage(errMsg);
                }
            }

            @Override
            public void onRequestError() {

                if (view != null) {
                    view.hideLoading();
                    view.showMessage("网络异常");
                }
            }
        });
    }

    /**
     * 加载金币账户和零钱账户的Id
     */
    public void loadAccountIds(){

        model.getCoinMoneyInfo(new EntitySubscriber<CoinMoneyBean>() {
            @Override
            public void onSuccess(CoinMoneyBean bean) {

                // If the bean or its data is missing, the stored account ids stay unchanged.
                if (bean == null || bean.getData() == null) return;

                String goldAccountId = bean.getData().getGold().getAccountId();
                String smallAccountId = bean.getData().getSmall().getAccountId();
                AccountUtils.setGoldAccountId(goldAccountId);
                AccountUtils.setSmallAccountId(smallAccountId);
            }

            // Failures and request errors are ignored here: nothing is shown and the stored ids
            // stay as they were.
            @Override
            public void onFailure(String errMsg) {
            }

            @Override
            public void onRequestError() {
            }
        });
    }
}
