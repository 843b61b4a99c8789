/*
 * Declares the settings screen's roles: an empty view, a model whose logout reports through a
 * ResultSubscriber, and the presenter type that pairs them.
 */
package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.ResultSubscriber;
import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.activity.UserSettingActivity;
import com.lanterel.toutiao.usercenter.data.LogoutRepositoryImpl;

public interface UserSettingContract {
    interface UserSettingView extends BaseView {
    }

    interface UserSettingModel extends BaseModel {
        /**
         * Unlike the other models in these contracts, logout takes a ResultSubscriber instead of
         * an EntitySubscriber, and it has no request arguments.
         */
        void logout(ResultSubscriber<BaseEntity> subscriber);
    }

    /**
     * Settings presenter, typed to UserSettingActivity as view and LogoutRepositoryImpl as
     * repository.
     */
    abstract class UserSettingPresenter extends BasePresenter<UserSettingActivity, LogoutRepositoryImpl> {
    }
}
