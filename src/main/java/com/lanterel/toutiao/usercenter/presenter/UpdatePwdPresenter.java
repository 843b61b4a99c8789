/*
 * Sends the old and new password to PasswordRepositoryImpl and maps the reply onto the
 * update-password activity. Success hides loading and finishes the page, a server failure shows
 * its message, and a request error shows the fixed network-error text.
 */
package com.lanterel.toutiao.usercenter.presenter;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.activity.XnUpdatePwdActivity;
import com.lanterel.toutiao.usercenter.contract.XnUpdatePwdContract;
import com.lanterel.toutiao.usercenter.data.PasswordRepositoryImpl;

public class UpdatePwdPresenter extends XnUpdatePwdContract.XnUpdatePwdPresenter {

    public UpdatePwdPresenter(XnUpdatePwdActivity view) {

        bind(view, new PasswordRepositoryImpl());
    }

    public void updatePassword(String oldPwd, String newPwd) {

        model.changePassword(oldPwd, newPwd, new EntitySubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity bean) {

                view.hideLoading();
                // The reply body is not read; reaching onSuccess is enough to finish the page.
                view.finishPage();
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
