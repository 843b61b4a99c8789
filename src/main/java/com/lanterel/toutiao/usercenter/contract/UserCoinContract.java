/*
 * Defines the paged coin-history screen. UserCoinModel fetches one page of coin details by type,
 * account, page number and page size, and it also submits coin exchanges. The abstract presenter
 * is typed to UserCoinActivity as its view and CoinDetailRepositoryImpl as its model.
 */
package com.lanterel.toutiao.usercenter.contract;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.mvp.BaseModel;
import com.lanterel.toutiao.mvp.BasePresenter;
import com.lanterel.toutiao.mvp.BaseView;
import com.lanterel.toutiao.usercenter.activity.UserCoinActivity;
import com.lanterel.toutiao.usercenter.bean.CoinDetailBean;
import com.lanterel.toutiao.usercenter.data.CoinDetailRepositoryImpl;

public interface UserCoinContract {

    interface UserCoinView extends BaseView {
        void onDataLoaded(CoinDetailBean.DataBean data, boolean append);

        void resetPaging();
    }

    interface UserCoinModel extends BaseModel {
        /**
         * The page number and page size go with each request, so every call fetches exactly one
         * page.
         */
        void getCoinDetails(int type, String accountId, int page, int pageSize,
                            EntitySubscriber<CoinDetailBean> subscriber);

        /**
         * The coin amount is passed as a string.
         */
        void submitCoinExchange(String coins, EntitySubscriber<BaseEntity> subscriber);
    }

    abstract class UserCoinPresenter extends BasePresenter<UserCoinActivity, CoinDetailRepositoryImpl> {
        /**
         * Takes the same paging values as getCoinDetails, plus the loadingMore flag.
         */
        public abstract void loadCoinDetails(int type, String accountId, int pageNum, int pageSize, boolean loadingMore);

        public abstract void convertCoins(String coins);
    }
}
