package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.activity.UserCoinActivity;
import com.lanterel.toutiao.usercenter.data.CoinDetailRepositoryImpl;

public interface UserCoinContract {

    interface UserCoinView extends BaseView {

    }

    interface UserCoinModel extends BaseModel {
    }

    /**
     * Coin presenter, typed to UserCoinActivity as view and CoinDetailRepositoryImpl as
     * repository.
     */
    abstract class UserCoinPresenter extends BasePresenter<UserCoinActivity, CoinDetailRepositoryImpl> {
    }
}
