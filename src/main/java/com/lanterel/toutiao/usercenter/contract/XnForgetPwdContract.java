package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.activity.XnForgetPwdActivity;
import com.lanterel.toutiao.usercenter.data.RegisterRepositoryImpl;

public interface XnForgetPwdContract {

    interface XnForgetPwdView extends BaseView {

    }

    interface XnForgetPwdModel extends BaseModel {
    }

    /**
     * Forgot-password presenter, typed to XnForgetPwdActivity as view and RegisterRepositoryImpl
     * as repository.
     */
    abstract class XnForgetPwdPresenter extends BasePresenter<XnForgetPwdActivity, RegisterRepositoryImpl> {
    }
}
