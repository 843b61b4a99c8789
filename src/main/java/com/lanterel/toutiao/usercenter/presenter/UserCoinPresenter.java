/*
 * Loads paged coin details and exchanges coins for the coin screen. After a successful exchange it
 * resets the view's paging and reloads the first page. That reload's callbacks then hide progress.
 * The presenter keeps no paging state; page number, size and the loadingMore flag come from the
 * caller.
 */
package com.lanterel.toutiao.usercenter.presenter;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.activity.UserCoinActivity;
import com.lanterel.toutiao.usercenter.bean.CoinDetailBean;
import com.lanterel.toutiao.usercenter.contract.UserCoinContract;
import com.lanterel.toutiao.usercenter.data.CoinDetailRepositoryImpl;
import com.lanterel.toutiao.utils.AccountUtils;

public class UserCoinPresenter extends UserCoinContract.UserCoinPresenter {

    public UserCoinPresenter(UserCoinActivity view) {
        bind(view, new CoinDetailRepositoryImpl());
    }

    /**
     * loadingMore is only forwarded to onDataLoaded. A null response or payload returns after
     * hiding progress, so the list stays unchanged.
     */
    @Override
    public void loadCoinDetails(int type, String accountId, int pageNum, int pageSize, boolean loadingMore) {
        model.getCoinDetails(type, accountId, pageNum, pageSize, new EntitySubscriber<CoinDetailBean>() {
            @Override
            public void onSuccess(CoinDetailBean data) {
                view.hideProgress();
                if (data == null) {
                    return;
                }
                if (data.getData() == null) {
                    return;
                }
                view.onDataLoaded(data.getData(), loadingMore);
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
     * On success the reload uses type 1, the stored account id, page 1 and size 10. For example,
     * if the view was on page 3, resetPaging runs first and the list is then replaced with page 1.
     */
    @Override
    public void convertCoins(String coins) {
        model.submitCoinExchange(coins, new EntitySubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                // Resetting before the reload keeps the view's paging in line with the page-1
                // request that follows.
                view.resetPaging();
                loadCoinDetails(1, AccountUtils.getAccountId(), 1, 10, false);
            }

            // Only the error paths hide progress here; on success, hiding falls to the reload's
            // callback.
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
}
