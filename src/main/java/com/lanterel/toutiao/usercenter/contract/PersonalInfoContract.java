package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.bean.CoinMoneyBean;
import com.lanterel.toutiao.usercenter.bean.InviteBean;
import com.lanterel.toutiao.usercenter.bean.InviteCodeBean;
import com.lanterel.toutiao.usercenter.bean.RedPacketBean;
import com.lanterel.toutiao.usercenter.bean.TodayEarningsBean;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.usercenter.data.CoinRepositoryImpl;
import com.lanterel.toutiao.usercenter.widget.MainUserView;

/**
 * Defines how the personal-info screen gets its data. PersonalInfoModel makes one request for each
 * kind of data and delivers each reply to an EntitySubscriber. The abstract presenter exposes the
 * load and action methods, and PersonalInfoView receives the parsed results. The presenter is
 * typed to MainUserView as its view and CoinRepositoryImpl as its model. Wallet, earnings,
 * red-packet, invite and user-info results each have their own setter on the view.
 */
public interface PersonalInfoContract {

    interface PersonalInfoView extends BaseView {
        /**
         * Wallet data arrives as two pairs of account id and amount, all of them strings.
         */
        void setWalletInfo(String goldAccountId, String goldAmount, String smallAccountId, String smallAmount);

        void setTodayEarnings(TodayEarningsBean.DataBean bean);

        void updateInviteCount(int amount);

        void showRedPacket(RedPacketBean.DataBean redPacket);

        void showInviteNoData();

        void setInviteData(InviteBean.DataBean bean);

        void setUserInfo(UserInfoBean.DataBean bean);
    }

    interface PersonalInfoModel extends BaseModel {
        void getCoinMoney(EntitySubscriber<CoinMoneyBean> subscriber);

        void getTodayEarnings(EntitySubscriber<TodayEarningsBean> subscriber);

        /**
         * getRedPacket is the only request keyed by an account id; submitInviteCode takes the
         * code, and the other requests take only the subscriber.
         */
        void getRedPacket(String accountId, EntitySubscriber<RedPacketBean> subscriber);

        void getInviteRewards(EntitySubscriber<BaseEntity> subscriber);

        void submitInviteCode(String inviteCode, EntitySubscriber<InviteCodeBean> subscriber);

        void getInviteList(EntitySubscriber<InviteBean> subscriber);

        void getUserInfo(EntitySubscriber<UserInfoBean> subscriber);
    }

    /**
     * Every presenter method returns void, so results have to reach the view asynchronously.
     */
    abstract class PersonalInfoPresenter extends BasePresenter<MainUserView, CoinRepositoryImpl> {
        public abstract void loadCoinInfo();

        public abstract void loadTodayEarnings();

        public abstract void openRedPacket(String accountId);

        public abstract void receiveReward();

        public abstract void loadInviteCode(String inviteCode);

        public abstract void loadInvite();
    }
}
