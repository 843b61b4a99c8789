/*
 * Declares the password-reset contract: resetPassword sends the phone, the SMS code and the new
 * password and replies with a BaseEntity, next to an empty view and a presenter type without
 * methods.
 */
package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.activity.XnForgetPwdActivity;
import com.lanterel.toutiao.usercenter.data.ResetPasswordRepositoryImpl;

public interface XnForgetPwdContract {

    interface XnForgetPwdView extends BaseView {

    }

    interface XnForgetPwdModel extends BaseModel {
        /**
         * The SMS code travels together with the new password in a single request.
         */
        void resetPassword(String phone, String smsCode, String password, EntitySubscriber<BaseEntity> subscriber);
    }

    /**
     * Forgot-password presenter, typed to XnForgetPwdActivity as view and
     * ResetPasswordRepositoryImpl as repository.
     */
    abstract class XnForgetPwdPresenter extends BasePresenter<XnForgetPwdActivity, ResetPasswordRepositoryImpl> {
    }
}
