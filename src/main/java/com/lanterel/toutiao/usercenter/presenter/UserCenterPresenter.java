/*
 * Presenter for the user-center view, backed by CoinRepositoryImpl. Each method starts one model
 * request, and its callback turns the response into view updates. Wallet and profile loads also
 * store values through AccountUtils. Several loads return without touching the view on a null
 * response or null payload, and they ignore failures. Reward and invite-code calls hide progress
 * and report errors by toast.
 */
package com.lanterel.toutiao.usercenter.presenter;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.contract.PersonalInfoContract;
import com.lanterel.toutiao.usercenter.bean.CoinMoneyBean;
import com.lanterel.toutiao.usercenter.bean.InviteBean;
import com.lanterel.toutiao.usercenter.bean.InviteCodeBean;
import com.lanterel.toutiao.usercenter.bean.RedPacketBean;
import com.lanterel.toutiao.usercenter.bean.TodayEarningsBean;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.usercenter.data.CoinRepositoryImpl;
import com.lanterel.toutiao.usercenter.utils.UserInfoUtils;
import com.lanterel.toutiao.usercenter.widget.MainUserView;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.ToastUtils;

public class UserCenterPresenter extends PersonalInfoContract.PersonalInfoPresenter {

    public UserCenterPresenter(MainUserView view) {
        bind(view, new CoinRepositoryImpl());
    }

    /**
     * Fills in defaults for missing sections. For example, a response with gold but no small gives
     * the formatted gold amount and gold id, balance "0.00" and a null small id.
     */
    @Override
    public void loadCoinInfo() {
        model.getCoinMoney(new EntitySubscriber<CoinMoneyBean>() {
            @Override
            public void onSuccess(CoinMoneyBean accountInfo) {
                // A null response or payload returns early, so the view and stored ids stay
                // unchanged.
                if (accountInfo == null) {
                    return;
                }
                if (accountInfo.getData() == null) {
                    return;
                }
                String smallAccountId = null;
                String goldAccountId = null;

                String amount = "0";
                if (accountInfo.getData().getGold() != null) {
                    amount = UserInfoUtils.formatGoldAmount(accountInfo.getData().getGold().getAmount());
                    goldAccountId = accountInfo.getData().getGold().getAccountId();
                }
                String balance = "0.00";
                if (accountInfo.getData().getSmall() != null) {
                    balance = UserInfoUtils.formatSmallAmount(accountInfo.getData().getSmall().getAmount());
                    smallAccountId = accountInfo.getData().getSmall().getAccountId();
                }

                // The ids are saved before the view is updated, and null ids are passed on as they
                // are.
                AccountUtils.saveGoldAccountId(goldAccountId);
                AccountUtils.saveSmallAccountId(smallAccountId);
                view.setWalletInfo(goldAccountId, amount, smallAccountId, balance);
            }

            // Failures are ignored, so the wallet area keeps whatever it last showed.
            @Override
            public void onFailure(String errorCode) {

            }

            @Override
            public void onRequestError() {

            }
        });
    }

    /**
     * Only a non-null DataBean reaches setTodayEarnings; every other outcome leaves the view
     * alone.
     */
    @Override
    public void loadTodayEarnings() {
        model.getTodayEarnings(new EntitySubscriber<TodayEarningsBean>() {

            @Override
            public void onSuccess(TodayEarningsBean data) {
                if (data == null) {
                    return;
                }
                if (data.getData() != null) {
                    view.setTodayEarnings(data.getData());
                }
            }

            @Override
            public void onFailure(String errorCode) {

            }

            @Override
            public void onRequestError() {

            }
        });
    }

    /**
     * Each callback hides progress first. Errors appear as toasts, not through the view.
     */
    @Override
    public void openRedPacket(String accountId) {

        model.getRedPacket(accountId, new EntitySubscriber<RedPacketBean>() {

            @Override
            public void onSuccess(RedPacketBean data) {
                view.hideProgress();
                view.showRedPacket(data.getData());
            }

            @Override
            public void onFailure(String errorCode) {
                view.hideProgress();
                ToastUtils.show(errorCode);
            }

            @Override
            public void onRequestError() {
                view.hideProgress();
                ToastUtils.show("网络异常");
            }
        });
    }


    /**
     * On success the view is refreshed so it can reload its data after the reward is claimed.
     */
    @Override
    public void receiveReward() {
        model.getInviteRewards(new EntitySubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                view.hideProgress();
                ToastUtils.show("领取成功");
                view.refresh();
            }

            @Override
            public void onFailure(String errorCode) {
                view.hideProgress();
                ToastUtils.show(errorCode);
            }

            @Override
            public void onRequestError() {
                view.hideProgress();
                ToastUtils.show("网络异常");
            }
        });
    }

    /**
     * The invite code is sent as given. Progress is hidden before the null checks, so even an
     * empty response clears it.
     */
    @Override
    public void loadInviteCode(String inviteCode) {
        model.submitInviteCode(inviteCode, new EntitySubscriber<InviteCodeBean>() {
            @Override
            public void onSuccess(InviteCodeBean data) {
                view.hideProgress();
                if (data == null) {
                    return;
                }
                if (data.getData() == null) {
                    return;
                }
                // The amount reaches the view unformatted, unlike the amounts in loadCoinInfo.
                view.updateInviteCount(data.getData().getAmount());
            }

            @Override
            public void onFailure(String errorCode) {
                view.hideProgress();
                ToastUtils.show(errorCode);
            }

            @Override
            public void onRequestError() {
                view.hideProgress();
                ToastUtils.show("网络异常");
            }
        });
    }

    /**
     * A null response returns without showing the empty state, but a null payload is passed to
     * setInviteData as it is. Both failure paths show the empty state.
     */
    @Override
    public void loadInvite() {
        model.getInviteList(new EntitySubscriber<InviteBean>() {
            @Override
            public void onSuccess(InviteBean data) {
                if (data == null) {
                    return;
                }
                view.setInviteData(data.getData());
            }

            @Override
            public void onFailure(String errorCode) {
                view.showInviteNoData();
            }

            @Override
            public void onRequestError() {
                view.showInviteNoData();
            }
        });
    }

    /**
     * Saves the user info with flag true before setUserInfo; login and register in
     * XnAccountLoginPresenter pass false.
     */
    public void loadUserInfo() {
        model.getUserInfo(new EntitySubscriber<UserInfoBean>() {

            @Override
            public void onSuccess(UserInfoBean data) {
                if (data == null) {
                    return;
                }
                if (data.getData() == null) {
                    return;
                }
                AccountUtils.saveUserInfo(data, true);
                view.setUserInfo(data.getData());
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
