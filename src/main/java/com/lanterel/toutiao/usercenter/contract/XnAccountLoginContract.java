package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.activity.XnAccountLoginActivity;
import com.lanterel.toutiao.usercenter.data.LoginRepositoryImpl;

public interface XnAccountLoginContract {

    interface XnAccountLoginView extends BaseView {

    }

    interface XnAccountLoginModel extends BaseModel {
    }

    /**
     * Account login presenter, typed to XnAccountLoginActivity as view and LoginRepositoryImpl as
     * repository.
     */
    abstract class XnAccountLoginPresenter extends BasePresenter<XnAccountLoginActivity, LoginRepositoryImpl> {
    }
}
