/*
 * Presenter for the settings screen that performs logout through LogoutRepositoryImpl. It uses
 * ResultSubscriber, whose failure callback gives both a code and a message. Success and failure
 * end the same way: clear stored user info, finish the screen, then post LOGOUT on the default
 * EventBus.
 */
package com.lanterel.toutiao.usercenter.presenter;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.ResultSubscriber;
import com.lanterel.toutiao.config.HomeTabEvent;
import com.lanterel.toutiao.usercenter.activity.UserSettingActivity;
import com.lanterel.toutiao.usercenter.contract.UserSettingContract;
import com.lanterel.toutiao.usercenter.data.LogoutRepositoryImpl;
import com.lanterel.toutiao.utils.AccountUtils;

import org.greenrobot.eventbus.EventBus;

public class UserSettingPresenter extends UserSettingContract.UserSettingPresenter {

    public UserSettingPresenter(UserSettingActivity view) {
        bind(view, new LogoutRepositoryImpl());
    }

    /**
     * Logout goes through model.logout. Local info is cleared and LOGOUT is posted on success and
     * on any server failure. On a network error the user stays logged in.
     */
    public void logout() {
        model.logout(new ResultSubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                view.hideProgress();
                view.showMessage("退出成功");
                AccountUtils.clearUserInfo();
                view.finish();
                // Posted on the default EventBus so any subscriber for HomeTabEvent can react to
                // the logout.
                EventBus.getDefault().post(HomeTabEvent.LOGOUT);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                view.hideProgress();
                // Two specific codes show the same text as success; any other code shows the
                // server's message. Both branches then log out locally.
                if (errCode.equals("AG1004") || errCode.equals("AG1005")) {
                    view.showMessage("退出成功");
                } else {
                    view.showMessage(errMsg);
                }
                AccountUtils.clearUserInfo();
                view.finish();
                EventBus.getDefault().post(HomeTabEvent.LOGOUT);
            }

            @Override
            public void onRequestError() {
                view.hideProgress();
                view.showMessage("网络异常");
            }
        });
    }
}
