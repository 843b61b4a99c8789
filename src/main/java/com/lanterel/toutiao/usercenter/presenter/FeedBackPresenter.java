package com.lanterel.toutiao.usercenter.presenter;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.activity.FeedBackActivity;
import com.lanterel.toutiao.usercenter.contract.FeedBackContract;
import com.lanterel.toutiao.usercenter.data.WithdrawRepositoryImpl;
import com.lanterel.toutiao.utils.AppUtils;

/**
 * Binds the feedback screen to WithdrawRepositoryImpl. Feedback is sent through model.withdraw
 * with the text and picture.
 */
public class FeedBackPresenter extends FeedBackContract.FeedBackPresenter {


    public FeedBackPresenter(FeedBackActivity view) {
        bind(view, new WithdrawRepositoryImpl());
    }

    @Override
    public void submitFeedback(String text,String picture) {
        // Every callback below calls hideProgress, so the indicator is dismissed whichever outcome
        // fires.
        view.showLoading();
        model.withdraw(text,picture, new EntitySubscriber<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                AppUtils.showToast("反馈成功");
                view.hideProgress();
                // The page closes only on success. On failure the screen stays open, keeping the
                // input for another try.
                view.closePage();
            }

            @Override
            public void onFailure(String errorCode) {
                view.showMessage(errorCode);
                view.hideProgress();
            }

            @Override
            public void onRequestError() {
                view.showMessage("网络异常");
                view.hideProgress();
            }
        });
    }
}
