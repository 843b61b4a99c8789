/*
 * Declares the SMS contract: requesting and checking a code for a phone and code type, logging in
 * with a code, and fetching the coin balance, each replying through an EntitySubscriber.
 */
package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.bean.CoinMoneyBean;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.activity.XnSmsActivity;
import com.lanterel.toutiao.usercenter.data.SmsRepositoryImpl;

public interface XnSmsContract {

    interface XnSmsView extends BaseView {

    }

    interface XnSmsModel extends BaseModel {
        /**
         * getSmsCode and checkSmsCode both take smsCodeType, so every check names the kind of code
         * it verifies.
         */
        void getSmsCode(String phone, int smsCodeType, EntitySubscriber<BaseEntity> subscriber);

        void checkSmsCode(String phone, String smsCode, int smsCodeType, EntitySubscriber<BaseEntity> subscriber);

        /**
         * Replies with a UserInfoBean, the same type that password login returns.
         */
        void smsCodeLogin(String phoneNum, String smsCode, EntitySubscriber<UserInfoBean> subscriber);

        void getCoinMoneyInfo(EntitySubscriber<CoinMoneyBean> subscriber);
    }

    /**
     * SMS presenter, typed to XnSmsActivity as view and SmsRepositoryImpl as repository.
     */
    abstract class XnSmsPresenter extends BasePresenter<XnSmsActivity, SmsRepositoryImpl> {
    }
}
