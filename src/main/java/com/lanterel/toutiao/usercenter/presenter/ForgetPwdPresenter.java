/*
 * Sends a phone number, an SMS code and a new password to ResetPasswordRepositoryImpl in one
 * request, then turns the reply into view calls. Success tells the view the reset is done, a
 * server failure shows its message, and a request error shows the fixed network-error text.
 */
package com.lanterel.toutiao.usercenter.presenter;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.activity.XnForgetPwdActivity;
import com.lanterel.toutiao.usercenter.contract.XnForgetPwdContract;
import com.lanterel.toutiao.usercenter.data.ResetPasswordRepositoryImpl;

/**
 * Presenter for the forgot-password screen, backed by ResetPasswordRepositoryImpl.
 */
public class ForgetPwdPresenter extends XnForgetPwdContract.XnForgetPwdPresenter {

    public ForgetPwdPresenter(XnForgetPwdActivity view) {

        bind(view, new ResetPasswordRepositoryImpl());
    }

    public void resetPassword(String phone, String smsCode, String password) {

        model.resetPassword(phone, smsCode, password, new EntitySubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity bean) {

                view.hideLoading();
                // The BaseEntity reply is not inspected, so any call to onSuccess counts as a
                // completed reset.
                view.onResetSuccess();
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
}
