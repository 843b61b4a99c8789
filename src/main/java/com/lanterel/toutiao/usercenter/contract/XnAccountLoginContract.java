/*
 * Declares the account login contract. Password login and registration both reply with a
 * UserInfoBean, and getCoinBalance fetches the coin and money balance. The presenter's login and
 * register take only the credentials and leave the subscriber to the implementation.
 */
package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.bean.CoinMoneyBean;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.activity.XnAccountLoginActivity;
import com.lanterel.toutiao.usercenter.data.LoginRepositoryImpl;

public interface XnAccountLoginContract {

    interface XnAccountLoginView extends BaseView {

    }

    interface XnAccountLoginModel extends BaseModel {
        /**
         * Login and register share the same argument shape and the same reply type.
         */
        void loginWithPassword(String phoneNum, String password, EntitySubscriber<UserInfoBean> subscriber);

        void register(String phoneNum, String password, EntitySubscriber<UserInfoBean> subscriber);

        void getCoinBalance(EntitySubscriber<CoinMoneyBean> subscriber);
    }

    abstract class XnAccountLoginPresenter extends BasePresenter<XnAccountLoginActivity, LoginRepositoryImpl> {
        public abstract void login(String username, String password);

        public abstract void register(String mobile, String password);
    }
}
