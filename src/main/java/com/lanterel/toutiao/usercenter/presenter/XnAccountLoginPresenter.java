/*
 * Presenter for password login and registration through LoginRepositoryImpl. Both success paths
 * store user info with flag false, hide progress, finish the login screen and call
 * loadAccountInfo. loadAccountInfo fetches the coin balance only to save the gold and small
 * account ids through AccountUtils. Errors from login or register show the code or a network
 * message; errors from loadAccountInfo are ignored.
 */
package com.lanterel.toutiao.usercenter.presenter;

import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.activity.XnAccountLoginActivity;
import com.lanterel.toutiao.usercenter.bean.CoinMoneyBean;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.usercenter.contract.XnAccountLoginContract;
import com.lanterel.toutiao.usercenter.data.LoginRepositoryImpl;
import com.lanterel.toutiao.utils.AccountUtils;

public class XnAccountLoginPresenter extends XnAccountLoginContract.XnAccountLoginPresenter {

    public XnAccountLoginPresenter(XnAccountLoginActivity view) {
        bind(view, new LoginRepositoryImpl());
    }

    /**
     * Username and password are passed to the model unchanged; no validation happens here.
     */
    @Override
    public void login(String username, String password) {
        model.loginWithPassword(username, password, new EntitySubscriber<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                AccountUtils.saveUserInfo(data, false);
                view.hideProgress();
                // Both login paths call finishLogin on success.
                view.finishLogin();
                // Runs after finishLogin, so the account ids arrive after the login screen is
                // done; its result is stored, not shown.
                loadAccountInfo();
            }

            @Override
            public void onFailure(String errorCode) {
                // The error code itself is shown as the message.
                view.hideProgress();
                view.showMessage(errorCode);
            }

            @Override
            public void onRequestError() {
                view.hideProgress();
                view.showMessage("网络异常");
            }
        });
    }

    @Override
    public void register(String mobile, String password) {
        model.register(mobile, password, new EntitySubscriber<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                // This follows the same success order as password login: save, hide progress,
                // finishLogin, then fetch the account ids.
                AccountUtils.saveUserInfo(data, false);
                view.hideProgress();
                view.finishLogin();
                loadAccountInfo();
            }

            @Override
            public void onFailure(String errorCode) {
                view.hideProgress();
                view.showMessage(errorCode);
            }

            @Override
            public void onRequestError() {
                view.hideProgress();
                view.showMessage("网络异常");
            }
        });
    }

    /**
     * It makes no view calls and swallows errors, so a failed balance fetch does not affect a
     * login that already succeeded.
     */
    public void loadAccountInfo() {
        model.getCoinBalance(new EntitySubscriber<CoinMoneyBean>() {
            @Override
            public void onSuccess(CoinMoneyBean data) {
                // A null response or payload returns without saving any id.
                if (data == null) {
                    return;
                }
                if (data.getData() == null) {
                    return;
                }
                String goldAccountId = data.getData().getGold().getAccountId();
                String smallAccountId = data.getData().getSmall().getAccountId();
                AccountUtils.saveGoldAccountId(goldAccountId);
                AccountUtils.saveSmallAccountId(smallAccountId);
            }

            @Override
            public void onFailure(String errorCode) {

            }

            @Override
            public void onRequestError() {

            }
        });
    }
}
