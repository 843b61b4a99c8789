package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.activity.UserSettingActivity;
import com.lanterel.toutiao.usercenter.data.SignInRepositoryImpl;

public interface UserSettingContract {
    interface UserSettingView extends BaseView {
    }

    interface UserSettingModel extends BaseModel {
    }

    /**
     * Settings presenter, typed to UserSettingActivity as view and SignInRepositoryImpl as
     * repository.
     */
    abstract class UserSettingPresenter extends BasePresenter<UserSettingActivity, SignInRepositoryImpl> {
    }
}
